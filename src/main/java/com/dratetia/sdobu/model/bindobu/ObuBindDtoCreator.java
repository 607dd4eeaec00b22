/*
 * Rebuilds ObuBindDto objects from a Parcel through its package-private constructor and allocates
 * arrays whose slots start null.
 */
package com.dratetia.sdobu.model.bindobu;

import android.os.Parcel;
import android.os.Parcelable;

final class ObuBindDtoCreator implements Parcelable.Creator<ObuBindDto> {
    public final ObuBindDto createFromParcel(Parcel source) {
        return new ObuBindDto(source);
    }

    public final ObuBindDto[] newArray(int size) {
        return new ObuBindDto[size];
    }
}
