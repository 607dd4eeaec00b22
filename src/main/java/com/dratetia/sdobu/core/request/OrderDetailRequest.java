/*
 * Retrieves one order's details from bizDetail/getOrderDetail using the token and order id
 * captured at construction, with OrderDetailIResponse as the response type. It has the same shape
 * as CancelPaymentRequest and ContinuePaymentRequest; only the path and response bean differ.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class OrderDetailRequest extends ApiRequest<OrderDetailIResponse> {
	final String token;
	final String orderId;

	OrderDetailRequest(Context context, int method, OrderDetailIResponse iResponse,
                     ResponseHandler responseHandler, String token, String orderId) {
		super(context, 9, iResponse, responseHandler);
		this.token = token;
		this.orderId = orderId;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/bizDetail/getOrderDetail";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para = new RequestParams();
		// Both values come from final fields, so one instance sends the same form however often
		// getParams is called.
		para.put("token", token);
		para.put("orderId", orderId);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
