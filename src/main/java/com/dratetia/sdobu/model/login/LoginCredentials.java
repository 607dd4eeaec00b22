/*
 * Mutable username and password holder with plain getters and setters and no checks, and either
 * value stays null until it is set.
 */
package com.dratetia.sdobu.model.login;

public final class LoginCredentials {
	private String username;
	private String password;

	public final String getUsername() {
		return username;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}
}
