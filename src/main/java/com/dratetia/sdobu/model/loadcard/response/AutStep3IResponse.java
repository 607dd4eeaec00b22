/*
 * Response envelope whose JSON "data" object Gson maps into a LoadInstructionInfo beside the
 * BaseIResponse fields, and an absent key leaves getData null.
 */
package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.model.loadcard.LoadInstructionInfo;
import com.google.gson.annotations.SerializedName;

public class AutStep3IResponse extends BaseIResponse {
	@SerializedName("data")
	private LoadInstructionInfo data;

	public final LoadInstructionInfo getData() {
		return data;
	}
}
