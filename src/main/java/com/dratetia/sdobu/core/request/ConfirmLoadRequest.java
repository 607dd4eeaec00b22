/*
 * Describes the call that reports the outcome of a load to the server. The token, session id,
 * instruction responses and balance go to CONFIRM_LOAD_RESULT, and the reply becomes a
 * ConfirmLoadResultIResponse for the callback.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.loadcard.response.ConfirmLoadResultIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class ConfirmLoadRequest extends ApiRequest<ConfirmLoadResultIResponse> {

    final String token;
    final String sessionId;
    final String instructionResps;
    final String balance;

    /**
     * Arguments are stored as given and only read when getParams builds the form. Their order must
     * match LoadCardRequests.sendConfirmLoadResult, which passes pacId as the token.
     */
    ConfirmLoadRequest(Context context, int code, ConfirmLoadResultIResponse response,
                                                 ResponseHandler callback,
                                                 String token,
                                                 String sessionId,
                                                 String instructionResps,
                                                 String balance) {
        super(context, ServerUrls.CONFIRM_LOAD_RESULT, response, callback);
        this.token = token;
        this.sessionId = sessionId;
        this.instructionResps = instructionResps;
        this.balance = balance;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("token", this.token);
        params.put("sessionId", this.sessionId);
        params.put("instructionResps", this.instructionResps);
        params.put("balance", this.balance);
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
