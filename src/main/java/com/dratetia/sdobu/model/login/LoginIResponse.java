/*
 * Response envelope whose JSON "data" object Gson maps into a LoginResult, which getData returns.
 */
package com.dratetia.sdobu.model.login;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

public class LoginIResponse extends BaseIResponse {
	@SerializedName("data")
	private LoginResult data;

	public final LoginResult getData() { return data; }
}
