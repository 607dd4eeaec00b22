/*
 * Rebuilds OrderDetailBean objects from a Parcel through the bean's byte-taking constructor, which
 * forwards to its private Parcel constructor, and allocates typed arrays.
 */
package com.dratetia.sdobu.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailBeanCreator implements Parcelable.Creator{
    @Override
    public final OrderDetailBean createFromParcel(Parcel source) {
        return new OrderDetailBean(source, (byte) 0);
    }

    @Override
    public final OrderDetailBean[] newArray(int size) {
        return new OrderDetailBean[size];
    }
}
