package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.a.a.a.y;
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
	protected final y getParams() {
		y para =new  y();
		para.b("token", token);
		para.b("invoiceTitle", invoice.getInvoiceTitle());
		para.b("receiver", invoice.getReceiver());
		para.b("phone", invoice.getReceiverPhone());
		para.b("address", invoice.getReceiveAddress());
		para.b("postalCode", invoice.getReceivePostalCode());
		return  para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}
}
