/*
 * Describes the first authentication call. The token, session id, algorithm id and client random
 * go out as form parameters with a fixed step of 1 against the AUTHEN_STEP1 endpoint. The reply is
 * parsed into an AuteStep1IResponse and handed to the given callback.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.loadcard.response.AuteStep1IResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class AuthStep1Request extends ApiRequest<AuteStep1IResponse> {

    final String token;
    final String sessionId;
    final String algorithmId;
    final String random1;

    AuthStep1Request(Context context, int code, AuteStep1IResponse response, ResponseHandler callback, String token, String sessionId, String algorithmId, String random1) {
        super(context, ServerUrls.AUTHEN_STEP1, response, callback);
        this.token = token;
        this.sessionId = sessionId;
        this.algorithmId = algorithmId;
        this.random1 = random1;
    }


    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("token", this.token);
        params.put("sessionId", this.sessionId);
        // The step value marks the handshake stage; steps 2 and 3 use the same endpoint constant
        // with step set to 2 and 3.
        params.put("step", "1");
        params.put("algorithmId", this.algorithmId);
        params.put("random1", this.random1);
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
