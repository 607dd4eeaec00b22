/*
 * Describes the CREATE_LOAD_WASTE call. The token, card number and balance are posted, and the
 * reply becomes a LoadWasteIResponse for the callback.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.loadcard.response.LoadWasteIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class LoadWasteRequest extends ApiRequest<LoadWasteIResponse> {

    final String token;
    final String cardNo;
    final String balance;

    /**
     * sendLoadWaste fills cardNo from its sessionId argument and balance from its data argument,
     * so callers must pass the card number and balance in those positions.
     */
    LoadWasteRequest(Context context, int code, LoadWasteIResponse response, ResponseHandler callback, String token, String cardNo, String balance) {
        super(context, ServerUrls.CREATE_LOAD_WASTE, response, callback);
        this.token = token;
        this.cardNo = cardNo;
        this.balance = balance;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("token", this.token);
        params.put("cardNo", this.cardNo);
        params.put("balance", this.balance);
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
