/*
 * Parcelable creator whose createFromParcel builds OrderDetailList with its no-argument
 * constructor and never reads the source parcel, so no values written to the parcel reach the new
 * object.
 */
package com.dratetia.sdobu.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailListCreator implements Parcelable.Creator{
    @Override
    public final OrderDetailList createFromParcel(Parcel source) {
        return new OrderDetailList();
    }

    @Override
    public final OrderDetailList[] newArray(int size) {
        return new OrderDetailList[size];
    }
}
