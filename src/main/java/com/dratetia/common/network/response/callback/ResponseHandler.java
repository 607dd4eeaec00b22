/*
 * Base callback with no-op defaults, so subclasses override only what they need. onSuccess
 * forwards to onResponse only by default: a subclass that overrides onSuccess without calling
 * super never reaches onResponse.
 */
package com.dratetia.common.network.response.callback;

import org.json.JSONException;

/**
 * 网络请求回调：JsonResponseHandler 把解析后的结果交给它
 * @param <T> 响应类型
 */
public abstract class ResponseHandler<T> {

	/** 成功并解析为 T 后调用，默认交给 onResponse */
	public void onSuccess(T result) throws JSONException {
		onResponse(result);
	}

	public void onResponse(T result) throws JSONException {
	}

	public void onFailure() throws JSONException {
	}

	public void onMessage(String message) throws JSONException {
	}

	public void onProgress(int bytesWritten, int totalSize) {
	}
}
