/*
 * Response envelope whose JSON "data" object Gson maps into a ServerHmacResult on top of the
 * BaseIResponse fields, and getData is null when the key is absent.
 */
package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.model.loadcard.ServerHmacResult;
import com.google.gson.annotations.SerializedName;

public class AutStep2IResponse extends BaseIResponse {
	@SerializedName("data")
	private ServerHmacResult data;

	public final ServerHmacResult getData() {
		return data;
	}
}
