/*
 * Response type that adds one raw string, read from the JSON key "data", to BaseIResponse.
 */
package com.dratetia.sdobu.core.utils;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

public class CommonIResponse extends BaseIResponse {

    @SerializedName("data")
    private String data;

    public final String getData() {
        return data;
    }

}
