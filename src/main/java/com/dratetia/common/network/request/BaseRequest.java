/*
 * Abstract description of one request that subclasses fill in: URL, params, method code, callback,
 * and the response object to parse into. ObuRequest reads these in execute.
 */
package com.dratetia.common.network.request;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;

/**
 * 请求的描述：地址、参数、方法（0 GET，1 POST）、回调与解析目标
 * @param <T> 响应类型
 */
public abstract class BaseRequest<T> {

	protected abstract String getUrl();

	protected abstract RequestParams getParams();

	protected abstract int getMethod();

	protected abstract ResponseHandler<T> getCallback();

	protected abstract T getData();
}
