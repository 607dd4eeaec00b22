/*
 * Describes the call that fetches a load instruction. The token, session id and instruction
 * responses go to GET_LOAD_INSTRUCTION, and the reply is parsed into a
 * GetLoadInstructionIResponse. The form is identical to that of LoadInitRequest; only the endpoint
 * and the reply type differ.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInstructionIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class LoadInstructionRequest extends ApiRequest<GetLoadInstructionIResponse> {

    final String token;

    final String sessionId;
    final String instructionResps;

    /**
     * The fields are final and set once here, so one instance serves a single call.
     */
    LoadInstructionRequest(Context context, int code, GetLoadInstructionIResponse response, ResponseHandler callback, String token, String sessionId, String instructionResps) {
        super(context, ServerUrls.GET_LOAD_INSTRUCTION, response, callback);
        this.token = token;
        this.sessionId = sessionId;
        this.instructionResps = instructionResps;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("token", this.token);
        params.put("sessionId", this.sessionId);
        params.put("instructionResps", this.instructionResps);
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
