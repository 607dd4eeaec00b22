/*
 * Resets a password by posting three values taken from a SessionInfo to customer/resetPassword,
 * with CommonIResponse as the response type. It passes 11 to ApiRequest, as changePassword's
 * caller does for its request. All three getters are called when getParams runs.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;
import com.dratetia.sdobu.model.session.SessionInfo;

final class ResetPasswordRequest extends
		ApiRequest<CommonIResponse> {
	final SessionInfo resetInfo;

	ResetPasswordRequest(Context context, int method, CommonIResponse iResponse,
						  ResponseHandler responseHandler, SessionInfo resetInfo) {
		super(context, 11, iResponse, responseHandler);
		this.resetInfo = resetInfo;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL + "/customer/resetPassword";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para =new RequestParams();
		String userId = resetInfo.getToken();
		String password = resetInfo.getCustomerId();
		String authCode = resetInfo.getObuId();
		// add appends each value once under its key. userId, password and authCode are the form
		// keys this path receives.
		para.add("userId", userId);
		para.add("password", password);
		para.add("authCode", authCode);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
