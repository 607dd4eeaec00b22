/*
 * Describes authentication step 2, which is sent to the same AUTHEN_STEP1 endpoint as step 1 but
 * with step set to 2. Alongside the token and session id, its parameters come from a
 * KeyExchangePacket: the device id is sent as clientCertNum, the master key as encryptedMasterKey
 * and the single random as randomSign.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.codes.packet.KeyExchangePacket;
import com.dratetia.sdobu.model.loadcard.response.AutStep2IResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class AuthStep2Request extends ApiRequest<AutStep2IResponse> {

    final String token;
    final String sessionId;
    /**
     * This packet is only read when getParams runs, so it must be non-null by then.
     */
    final KeyExchangePacket keyPacket;

    AuthStep2Request(Context context, int code, AutStep2IResponse response, ResponseHandler callback, String token, String sessionId, KeyExchangePacket keyExchangePacket) {
        super(context, ServerUrls.AUTHEN_STEP1, response, callback);
        this.token = token;
        this.sessionId = sessionId;
        this.keyPacket = keyExchangePacket;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("token", this.token);
        params.put("step", "2");
        params.put("sessionId", this.sessionId);
        params.put("clientCertNum", this.keyPacket.getDeviceId());
        params.put("encryptedMasterKey", this.keyPacket.getMasterKey());
        params.put("randomSign", this.keyPacket.getSingleRandom());
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
