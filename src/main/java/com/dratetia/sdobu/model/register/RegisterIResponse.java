/*
 * Response envelope whose "data" key is a plain string, exposed by getData alongside the
 * BaseIResponse fields.
 */
package com.dratetia.sdobu.model.register;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

public class RegisterIResponse extends BaseIResponse {

	@SerializedName("data")
	private String data;

	public final String getData() { return data; }
}
