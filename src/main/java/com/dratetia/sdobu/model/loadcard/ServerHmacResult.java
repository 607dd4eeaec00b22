/*
 * Gson-mapped holder for a reply carrying a code and a server HMAC string, exposed read-only
 * through getters.
 */
package com.dratetia.sdobu.model.loadcard;

import com.google.gson.annotations.SerializedName;

public final class ServerHmacResult {
	@SerializedName("code")
	private String code;

	@SerializedName("serverHmac")
	private String serverHmac;

	public final String getCode() {
		return code;
	}

	public final String getServerHmac() {
		return serverHmac;
	}
}
