/*
 * Pairs a user id with its token, each read from or written to JSON under its annotated key; both
 * start null until set.
 */
package com.dratetia.sdobu.model.bindobu;

import com.google.gson.annotations.SerializedName;

/**
 * user session
 */

public final class UserSession {
    @SerializedName("userId")
    private String userId;
    @SerializedName("token")
    private String token;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String value) {
        userId = value;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String value) {
        token = value;
    }
}
