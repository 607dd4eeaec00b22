package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.a.a.a.y;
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
    protected y getParams() {
        y params = new y();
        params.a("token", this.token);
        params.a("step", "3");
        params.a("sessionId", this.sessionId);
        params.a("clientHMACFromClient", this.clientHmac);
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
