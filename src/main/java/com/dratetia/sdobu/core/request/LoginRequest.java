/*
 * Logs in by posting the username and password from LoginCredentials to customer/login, and binds
 * the reply to LoginIResponse. Unlike most requests in this package it sends no token.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.login.LoginCredentials;
import com.dratetia.sdobu.model.login.LoginIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class LoginRequest extends ApiRequest<LoginIResponse> {
	final LoginCredentials loginInfo;

	LoginRequest(Context context, int method, LoginIResponse iResponse,
                     ResponseHandler responseHandler, LoginCredentials loginInfo) {
		super(context, 9, iResponse, responseHandler);
		this.loginInfo = loginInfo;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/customer/login";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para =new RequestParams();
		String username = loginInfo.getUsername();
		String password = loginInfo.getPassword();
		// The username is sent under the key userId, so the form key and the getter name differ.
		// The password is sent as given; this class does no hashing.
		para.put("userId", username);
		para.put("password", password);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
