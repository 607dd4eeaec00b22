package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.a.a.a.y;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.codes.packet.KeyExchangePacket;
import com.dratetia.sdobu.model.loadcard.response.AutStep2IResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class AuthStep2Request extends ApiRequest<AutStep2IResponse> {

    final String token;
    final String sessionId;
    final KeyExchangePacket keyPacket;

    AuthStep2Request(Context context, int code, AutStep2IResponse response, ResponseHandler callback, String token, String sessionId, KeyExchangePacket keyExchangePacket) {
        super(context, ServerUrls.AUTHEN_STEP1, response, callback);
        this.token = token;
        this.sessionId = sessionId;
        this.keyPacket = keyExchangePacket;
    }

    @Override
    protected y getParams() {
        y params = new y();
        params.a("token", this.token);
        params.a("step", "2");
        params.a("sessionId", this.sessionId);
        params.a("clientCertNum", this.keyPacket.getDeviceId());
        params.a("encryptedMasterKey", this.keyPacket.getMasterKey());
        params.a("randomSign", this.keyPacket.getSingleRandom());
        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
