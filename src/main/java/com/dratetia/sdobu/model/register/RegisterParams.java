/*
 * Mutable set of registration inputs (phone, verification code, password, nickname and email) that
 * are set one by one and read back through getters. Nothing is checked here: each field starts
 * null and takes whatever is set, including null or empty text, so any validation must happen
 * before the object is filled.
 */
package com.dratetia.sdobu.model.register;

public final class RegisterParams {
	private String phone;
	private String verifyCode;
	private String password;
	private String nickname;
	private String email;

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

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}
}
