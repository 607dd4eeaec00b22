/*
 * PreChargeWasteListDto's createTypedArrayList uses this class to rebuild each PreChargeWasteDto
 * from the parcel. It also allocates arrays of that type.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

final class PreChargeWasteDtoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PreChargeWasteDto(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PreChargeWasteDto[size];
    }
}
