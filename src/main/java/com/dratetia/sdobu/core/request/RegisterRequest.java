/*
 * Registers an account by reading five values from RegisterParams and posting them as form fields
 * to customer/register; the reply binds to RegisterIResponse. Every getter is called when
 * getParams runs, so the bean's state at execution time is what gets sent.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.register.RegisterIResponse;
import com.dratetia.sdobu.model.register.RegisterParams;
import com.dratetia.sdobu.model.request.ApiRequest;

final class RegisterRequest extends
		ApiRequest<RegisterIResponse> {
	final RegisterParams registerInfo;

	RegisterRequest(Context context, int method, RegisterIResponse iResponse,
						  ResponseHandler responseHandler, RegisterParams registerInfo) {
		super(context, 9, iResponse, responseHandler);
		this.registerInfo = registerInfo;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/customer/register";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para =new RequestParams();
		String userId = registerInfo.getPassword();
		String nickName = registerInfo.getEmail();
		String password = registerInfo.getVerifyCode();
		String phone = registerInfo.getPhone();
		String authCode = registerInfo.getNickname();
		// add appends one value under each key, and each key is added once, so the form has five
		// single-valued fields.
		para.add("userId", userId);
		para.add("nickName", nickName);
		para.add("password", password);
		para.add("phone", phone);
		para.add("authCode", authCode);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
