/*
 * A response body whose "data" key Gson maps to a PreChargeWasteListDto. getData returns null when
 * the key is absent.
 */
package com.dratetia.sdobu.model.business;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

public class PreChargeWasteIResponse extends BaseIResponse {

    @SerializedName("data")
    PreChargeWasteListDto data;

    public final PreChargeWasteListDto getData() {
        return data;
    }
}
