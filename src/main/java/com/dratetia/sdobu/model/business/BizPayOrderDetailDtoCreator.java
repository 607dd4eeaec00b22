/*
 * Lets Android rebuild BizPayOrderDetailDto from a parcel through its protected constructor, which
 * this class can reach from the same package, and allocate arrays of it.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

final class BizPayOrderDetailDtoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new BizPayOrderDetailDto(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BizPayOrderDetailDto[size];
    }
}
