/*
 * Response envelope that Gson fills with a "data" object of type AuthStep1Data on top of the
 * BaseIResponse fields, and getData returns it as parsed.
 */
package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.model.loadcard.AuthStep1Data;
import com.google.gson.annotations.SerializedName;

public class AuteStep1IResponse extends BaseIResponse {
	@SerializedName("data")
	private AuthStep1Data data;

	public final AuthStep1Data getData() {
		return data;
	}
}
