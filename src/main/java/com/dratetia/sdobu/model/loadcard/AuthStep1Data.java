/*
 * Read-only holder for three strings parsed from JSON. It has no setters, so Gson sets the private
 * fields directly.
 */
package com.dratetia.sdobu.model.loadcard;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the "data" object of AuteStep1IResponse: the result code, the server random and
 * the server certificate that go to the OBU; absent keys leave fields null.
 */
public final class AuthStep1Data {
	/**
	 * The code stays a string, so callers compare it with equals, never as a number.
	 */
	@SerializedName("code")
	private String code;
	@SerializedName("serverRandom")
	private String serverRandom;
	@SerializedName("certificate")
	private String certificate;

	public final String getCode() {
		return code;
	}

	public final String getServerRandom() {
		return serverRandom;
	}

	public final String getCertificate() {
		return certificate;
	}
}
