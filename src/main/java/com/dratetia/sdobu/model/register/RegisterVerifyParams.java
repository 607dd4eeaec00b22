/*
 * Mutable phone and verification-code pair with unchecked setters, holding a subset of the
 * RegisterParams fields, and both stay null until set.
 */
package com.dratetia.sdobu.model.register;

public final class RegisterVerifyParams {
	private String phone;
	private String verifyCode;

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getVerifyCode() {
		return verifyCode;
	}

	public final void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
