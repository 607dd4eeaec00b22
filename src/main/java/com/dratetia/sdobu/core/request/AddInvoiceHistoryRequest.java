/*
 * Posts one invoice entry to the pay/addInvoiceHistory path under BASE_URL. The constructor stores
 * the token and the PayOrderRequestBean, and ApiRequest receives the path, form fields and method
 * code through the three overrides. The bean is read only when getParams runs, so its state at
 * that moment is what gets sent.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.charge.PayOrderRequestBean;
import com.dratetia.sdobu.model.request.ApiRequest;

final class AddInvoiceHistoryRequest extends
		ApiRequest<PayOrderIResponse> {
	final String token;
	final PayOrderRequestBean invoice;

	AddInvoiceHistoryRequest(Context context, int method, PayOrderIResponse iResponse,
                           ResponseHandler responseHandler, String token, PayOrderRequestBean invoice) {
		super(context, 2, iResponse, responseHandler);
		this.token = token;
		this.invoice = invoice;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/pay/addInvoiceHistory";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para =new  RequestParams();
		// add appends a value under a key instead of replacing it; each key is added only once
		// here, so every field has a single value. Getter names differ from form keys, e.g.
		// getReceiverPhone is sent as phone and getReceivePostalCode as postalCode.
		para.add("token", token);
		para.add("invoiceTitle", invoice.getInvoiceTitle());
		para.add("receiver", invoice.getReceiver());
		para.add("phone", invoice.getReceiverPhone());
		para.add("address", invoice.getReceiveAddress());
		para.add("postalCode", invoice.getReceivePostalCode());
		return  para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}
}
