/*
 * Checks a plate number and card number pair, reads both from an OrderDetailBean and sends them
 * with the token. Instead of overriding getUrl it passes ServerUrls.VALIDATE_CAR_CARD to the
 * superclass constructor, so the target is settled inside ApiRequest.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.model.request.ApiRequest;
import com.loopj.android.http.RequestParams;

final class CarPlateQueryRequest extends ApiRequest<StrDataIResponse> {
	final OrderDetailBean orderDetail;
	final String token;

	CarPlateQueryRequest(Context context, int method, StrDataIResponse iResponse,
			ResponseHandler responseHandler, String token,OrderDetailBean orderDetailBean) {
		super(context, ServerUrls.VALIDATE_CAR_CARD, iResponse, responseHandler);
		this.token = token;
		this.orderDetail = orderDetailBean;
	}

	@Override
	protected final RequestParams getParams() {
		RequestParams para = new RequestParams();
		para.put("token", token);
		// Plate and card number are read from the stored bean at this point, so any change to that
		// bean before the request runs is what gets sent.
		para.put("carPlate", orderDetail.getCarPlate());
		para.put("cardNo", orderDetail.getCardNo());
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
