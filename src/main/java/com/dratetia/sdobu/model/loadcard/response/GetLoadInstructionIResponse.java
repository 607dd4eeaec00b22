/*
 * Response envelope mapping the JSON "data" object into LoadInstructionResponseData, so callers
 * read its code and instruction through getData.
 */
package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

public class GetLoadInstructionIResponse extends BaseIResponse {

	@SerializedName("data")
	private LoadInstructionResponseData data;

	public final LoadInstructionResponseData getData() {
		return data;
	}
}
