/*
 * Gson maps "needLogin"; when the key is absent it stays false.
 */
package com.dratetia.common.network.response.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 只读取 needLogin，判断是否需要重新登录
 */
public class NeedLoginResponse extends BaseIResponse {

	@SerializedName("needLogin")
	private boolean needLogin;

	public boolean isNeedLogin() {
		return needLogin;
	}
}
