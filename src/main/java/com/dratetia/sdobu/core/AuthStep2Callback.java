/*
 * Handles the server's reply to authentication step 2. The server HMAC from the reply is wrapped
 * in a code62 packet and sent to the device under key a7. Before the send, a 10000 ms wait
 * labelled step 5 of 11 is armed and the session pauses 500 ms.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;
import com.dratetia.sdobu.model.loadcard.response.AutStep2IResponse;

final class AuthStep2Callback extends ResponseHandler {

    final ObuLoadManager session;

    AuthStep2Callback(ObuLoadManager session) {
        this.session = session;
    }

    @Override
    public void onFailure() {
        Logger.logDebug(session.TAG, "onfail step2");
        // A network failure shows the error and dismisses the load timer without sending anything.
        session.loadCardTimer.showMessageAndDismiss("网络错误");
    }

    @Override
    public void onSuccess(Object response) {
        AutStep2IResponse autStep2IResponse = (AutStep2IResponse) response;
        if (autStep2IResponse.isSuccess()) {
            String random2HMAC = autStep2IResponse.getData().getServerHmac();
            String cmdData = PacketBuilder.build(CodeConstants.code62, random2HMAC);

            session.loadCardTimer.startWaitThread(10000L, "验证服务器握手信息(5/11)", "验证服务器握手信息超时");
            session.sleep(500L);
            session.sendCommand("a7", cmdData);
        } else {
            // A reply without success is only logged, and no packet is sent.
            Logger.logDebug(session.TAG, "get success fail");
        }
    }
}
