/*
 * Describes authentication step 3, posted to the AUTHEN_STEP1 endpoint with step 3. It carries the
 * token, the session id and the client HMAC under clientHMACFromClient, and the reply becomes an
 * AutStep3IResponse for the callback.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.loadcard.response.AutStep3IResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class AuthStep3Request extends ApiRequest<AutStep3IResponse> {

    final String token;
    final String sessionId;
    final String clientHmac;

    AuthStep3Request(Context context, int code, AutStep3IResponse response, ResponseHandler callback, String token, String sessionId, String clientHmacFromClient) {
        super(context, ServerUrls.AUTHEN_STEP1, response, callback);
        this.token = token;
        this.sessionId = sessionId;
        this.clientHmac = clientHmacFromClient;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("token", this.token);
        params.put("step", "3");
        params.put("sessionId", this.sessionId);
        // The HMAC is passed on as the caller supplied it; this class does no encoding of its own.
        params.put("clientHMACFromClient", this.clientHmac);
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
