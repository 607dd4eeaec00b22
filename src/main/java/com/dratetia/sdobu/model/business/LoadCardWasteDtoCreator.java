/*
 * Lets Android rebuild LoadCardWasteDto from a parcel through its protected constructor and
 * allocate arrays of it.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

final class LoadCardWasteDtoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new LoadCardWasteDto(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LoadCardWasteDto[size];
    }
}
