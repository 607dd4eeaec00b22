/*
 * Rebuilds BizPayOrderDto objects from a parcel by calling their Parcel constructor, and allocates
 * arrays of that type for Android.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

final class BizPayOrderDtoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new BizPayOrderDto(in);
    }

    public final Object[] newArray(int size) {
        return new BizPayOrderDto[size];
    }
}
