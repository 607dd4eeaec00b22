/*
 * Rebuilds PreChargeWasteListDto from a parcel through its protected constructor and allocates
 * arrays of it, with every slot starting as null.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

final class PreChargeWasteListDtoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new PreChargeWasteListDto(in);
    }

    public final Object[] newArray(int size) {
        return new PreChargeWasteListDto[size];
    }
}
