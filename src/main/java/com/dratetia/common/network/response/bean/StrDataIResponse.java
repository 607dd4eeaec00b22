/*
 * "data" is mapped as a string and is null when the reply has no data key.
 */
package com.dratetia.common.network.response.bean;

import com.google.gson.annotations.SerializedName;

/**
 * data 为字符串的响应
 */
public class StrDataIResponse extends BaseIResponse {

	@SerializedName("data")
	private String data;

	public String getData() {
		return data;
	}
}
