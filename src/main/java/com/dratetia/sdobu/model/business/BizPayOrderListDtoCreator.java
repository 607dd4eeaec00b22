/*
 * Rebuilds BizPayOrderListDto from a parcel through its protected constructor and allocates arrays
 * of it, with every slot starting as null.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

final class BizPayOrderListDtoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new BizPayOrderListDto(in);
    }

    public final Object[] newArray(int size) {
        return new BizPayOrderListDto[size];
    }
}
