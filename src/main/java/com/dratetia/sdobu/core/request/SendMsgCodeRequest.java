/*
 * Asks the server to send a verification code by posting only the phone number to
 * customer/sendMsgCode. No token is involved, and the reply is a plain BaseIResponse.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.request.ApiRequest;

final class SendMsgCodeRequest extends
		ApiRequest<BaseIResponse> {
	final String phone;

	SendMsgCodeRequest(Context context, int method, BaseIResponse iResponse,
							 ResponseHandler responseHandler, String phone) {
		super(context, 9, iResponse, responseHandler);
		this.phone = phone;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/customer/sendMsgCode";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para =new RequestParams();
		// The phone string is sent exactly as given; nothing here formats or validates it.
		para.put("phone", phone);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
