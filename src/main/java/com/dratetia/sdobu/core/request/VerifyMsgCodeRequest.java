/*
 * Checks a verification code by posting the phone number and code from RegisterVerifyParams to
 * customer/verifyMsgCode, with CommonIResponse as the response type. It sends no token.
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
import com.dratetia.sdobu.model.register.RegisterVerifyParams;

final class VerifyMsgCodeRequest extends
		ApiRequest<CommonIResponse> {
	final RegisterVerifyParams verifyInfo;

	VerifyMsgCodeRequest(Context context, int method, CommonIResponse iResponse,
                     ResponseHandler responseHandler, RegisterVerifyParams verifyInfo) {
		super(context, 9, iResponse, responseHandler);
		this.verifyInfo = verifyInfo;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/customer/verifyMsgCode";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para =new RequestParams();
		String phone = verifyInfo.getPhone();
		// The code from getVerifyCode is sent under the key authCode, the same key RegisterRequest
		// and ResetPasswordRequest use. Search for authCode, not the getter name, when matching
		// fields to the server form.
		String authCode = verifyInfo.getVerifyCode();
		para.put("phone", phone);
		para.put("authCode", authCode);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
