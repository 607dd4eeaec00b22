/*
 * Response whose JSON "data" object is deserialized by Gson into a PayRequestEnvelope.
 */
package com.dratetia.sdobu.model.charge;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

public class PayOrderIResponse extends BaseIResponse {
    @SerializedName("data")
    private PayRequestEnvelope data;

    /**
     * Returns null when the response JSON had no "data" key, since Gson then leaves the field
     * unset.
     */
    public final PayRequestEnvelope getData() {
        return data;
    }
}
