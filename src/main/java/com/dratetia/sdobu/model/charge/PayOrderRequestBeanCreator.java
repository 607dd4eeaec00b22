/*
 * Rebuilds PayOrderRequestBean objects from a Parcel through the bean's byte-taking constructor,
 * and allocates typed arrays for Android's Parcelable machinery.
 */
package com.dratetia.sdobu.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

final class PayOrderRequestBeanCreator implements Parcelable.Creator{
    @Override
    public final PayOrderRequestBean createFromParcel(Parcel source) {
        return new PayOrderRequestBean(source, (byte) 0);
    }

    @Override
    public final PayOrderRequestBean[] newArray(int size) {
        return new PayOrderRequestBean[size];
    }
}
