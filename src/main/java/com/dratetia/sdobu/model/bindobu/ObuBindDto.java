/*
 * Holds one bound device's record (obuId, macAddress, name, idNumber), filled by Gson from the
 * JSON keys in the annotations and passed between Android components as a Parcelable.
 * writeToParcel and the package-private Parcel constructor must handle the four strings in the
 * same order, because CREATOR rebuilds the object through that constructor.
 */
package com.dratetia.sdobu.model.bindobu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * use for query cgu bound sdobu dto
 */

public class ObuBindDto implements Parcelable {
    @SerializedName("obuId") private String obuId;
    @SerializedName("macAddress") private String macAddress;
    @SerializedName("name") private String name;
    @SerializedName("idNumber") private String idNumber;

    public ObuBindDto() {
    }

    public final String getObuId() {
        return obuId;
    }

    public final void setObuId(String value) {
        obuId = value;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress(String value) {
        macAddress = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getIdNumber() {
        return idNumber;
    }

    public final void setIdNumber(String value) {
        idNumber = value;
    }

    /**
     * Android finds this static field by name when unparcelling; it delegates to
     * ObuBindDtoCreator, which calls the Parcel constructor below.
     */
    public static final Creator<ObuBindDto> CREATOR = new ObuBindDtoCreator();

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side silently swaps field
     * values.
     */
    ObuBindDto(Parcel p) {
        obuId = p.readString();
        macAddress = p.readString();
        name = p.readString();
        idNumber = p.readString();
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(obuId);
        dest.writeString(macAddress);
        dest.writeString(name);
        dest.writeString(idNumber);
    }
}
