/*
 * Wraps one typed request body for the shared network layer. The constructor stores the context,
 * request type, body and handler, and execute logs the URL and params and then passes everything
 * to RequestHelper.sendRequest. The URL is looked up from the request type through ServerUrls and
 * the method code is fixed at 1. getParams returns null, so the body object carries the whole
 * payload and the logged params line reads null.
 */
package com.dratetia.sdobu.model.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.request.BaseRequest;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.RequestHelper;
import com.dratetia.sdobu.core.ServerUrls;

public class ApiRequest<T> extends BaseRequest<T> {
	private final String logTag = "request tag";

	private T body;
	private ResponseHandler callback;
	private int requestType;
	private Context context;

	public ApiRequest(Context context, int requestType, T body, ResponseHandler responseCallback) {
		this.body = body;
		this.callback = responseCallback;
		this.requestType = requestType;
		this.context = context;
	}

	@Override
	protected String getUrl() {
		return ServerUrls.getUrl(requestType);
	}

	@Override
	protected RequestParams getParams() {
		return null;
	}

	@Override
	protected int getMethod() {
		return 1;
	}

	@Override
	protected final ResponseHandler<T> getCallback() {
		return callback;
	}

	@Override
	protected final T getData() {
		return body;
	}

	public final void execute() {
		Logger.logInfo(logTag, "request url : " + getUrl());
		Logger.logInfo(logTag, "request params : " + getParams());
		RequestHelper.sendRequest(context, getMethod(), getUrl(), getParams(), callback, body);
	}
}
