/*
 * Request body for binding a device: Gson writes each field under its annotated key, using the
 * same four keys ObuBindDto reads plus token. Fields start null and are filled only through the
 * setters, and by default Gson leaves out any field still null, so an unset token is simply absent
 * from the JSON.
 */
package com.dratetia.sdobu.model.bindobu;

import com.google.gson.annotations.SerializedName;

public final class ObuBindRequest {
    @SerializedName("obuId")
    private String obuId;
    @SerializedName("macAddress")
    private String macAddress;
    @SerializedName("name")
    private String name;
    @SerializedName("idNumber")
    private String idNumber;
    @SerializedName("token")
    private String token;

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

    public final String getToken() {
        return token;
    }

    public final void setToken(String value) {
        token = value;
    }

}
