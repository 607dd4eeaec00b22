/*
 * Mutable bean with four string fields, each null until its setter runs. Nothing checks that all
 * four are set before the bean is read.
 */
package com.dratetia.sdobu.model.user;

/**
 * The change-password request: the user id, the old and new password hashes and the session
 * token.
 */
public final class UpdateInfoBean {
	private String userId;
	private String oldPassword;
	private String newPassword;
	private String token;

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getOldPassword() {
		return oldPassword;
	}

	public final void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public final String getNewPassword() {
		return newPassword;
	}

	public final void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}
}
