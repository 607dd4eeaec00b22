/*
 * A response body whose "data" key Gson maps to a LoadCardWasteListDto. getData returns null when
 * the key is absent.
 */
package com.dratetia.sdobu.model.business;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

public class LoadCardWasteIResponse extends BaseIResponse {

    @SerializedName("data")
     LoadCardWasteListDto data;

    public final LoadCardWasteListDto getData() {
        return data;
    }
}
