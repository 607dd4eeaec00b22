/*
 * Gson-mapped fields shared by every response. A missing "success" key leaves success false, so an
 * absent flag reads as failure.
 */
package com.dratetia.common.network.response.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器响应的公共部分；data 与 needLogin 由子类声明
 */
public class BaseIResponse {

	@SerializedName("success")
	private boolean success;

	@SerializedName("message")
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
