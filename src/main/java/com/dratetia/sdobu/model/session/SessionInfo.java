package com.dratetia.sdobu.model.session;

/**
 * Holds the token, customer id and OBU id; each field stays null until its setter is called.
 */
public final class SessionInfo {
	private String token;
	private String customerId;
	private String obuId;

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getCustomerId() {
		return customerId;
	}

	public final void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public final String getObuId() {
		return obuId;
	}

	public final void setObuId(String obuId) {
		this.obuId = obuId;
	}
}
