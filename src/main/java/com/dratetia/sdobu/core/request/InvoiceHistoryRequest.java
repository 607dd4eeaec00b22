/*
 * Fetches saved invoice entries by posting only the token to pay/getInvoiceHistory. It has the
 * same shape as CardHistoryRequest, with GetCommonInvoiceJsonBean as the response type.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.bean.GetCommonInvoiceJsonBean;
import com.dratetia.sdobu.model.request.ApiRequest;

final class InvoiceHistoryRequest extends ApiRequest<GetCommonInvoiceJsonBean> {
	final String token;

	InvoiceHistoryRequest(Context context, int method, GetCommonInvoiceJsonBean jsonBean,
                     ResponseHandler responseHandler, String token) {
		super(context, 2, jsonBean, responseHandler);
		this.token = token;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/pay/getInvoiceHistory";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para = new  RequestParams();
		// add is used here while CardHistoryRequest uses put; with one key added once, the form
		// sent is the same.
		para.add("token", token);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}
}
