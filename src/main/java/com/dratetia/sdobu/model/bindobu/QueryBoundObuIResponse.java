/*
 * Parses the bound-device query reply: the JSON key data becomes an ObuBindDto, and needLogin
 * stays false if absent, since Gson leaves primitives at their default.
 */
package com.dratetia.sdobu.model.bindobu;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Query Bound Obu iResponse
 */

public class QueryBoundObuIResponse extends BaseIResponse {

    @SerializedName("needLogin") private boolean needLogin;
    @SerializedName("data") private ObuBindDto bindDto;

    public final boolean getNeedLogin() {
        return needLogin;
    }

    public final ObuBindDto getBindDto() {
        return bindDto;
    }
}
