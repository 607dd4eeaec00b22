/*
 * Deletes one saved invoice entry by posting its id and the token to pay/removeInvoiceHistory.
 * Like AddInvoiceHistoryRequest, it uses PayOrderIResponse as the response type.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class RemoveInvoiceHistoryRequest extends
		ApiRequest<PayOrderIResponse> {
	final String token;
	final String id;

	/**
	 * The constructor takes id before token, unlike the field order and unlike
	 * AddInvoiceHistoryRequest, so callers must pass them in this order;
	 * PayApi.removeInvoiceHistory does.
	 */
	RemoveInvoiceHistoryRequest(Context context, int method, PayOrderIResponse iResponse,
                              ResponseHandler responseHandler, String id, String token) {
		super(context, 2, iResponse, responseHandler);
		this.id = id;
		this.token = token;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/pay/removeInvoiceHistory";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para =new  RequestParams();
		para.add("id", id);
		para.add("token", token);
		return  para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}
}
