/*
 * Read-only Gson model of the login reply's data. It has no setters, so Gson writes the private
 * fields directly.
 */
package com.dratetia.sdobu.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of a login reply: the result code ("0000" logged in, "1000" incomplete parameters,
 * "2000" wrong name or password, "3000" locked) and, on success, the session values.
 */
public final class LoginResult {
	/**
	 * A string result code, so a check such as "0000" must use equals.
	 */
	@SerializedName("code")
	private String code;
	@SerializedName("token")
	private String token;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("customerId")
	private String customerId;
	/**
	 * The JSON key activeObuPermission maps to this field, and a missing key leaves it false.
	 */
	@SerializedName("activeObuPermission")
	private boolean activeObu;

	public final String getCode() {
		return code;
	}

	public final String getToken() {
		return token;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getCustomerId() {
		return customerId;
	}

	public final boolean isActiveObu() {
		return activeObu;
	}
}
