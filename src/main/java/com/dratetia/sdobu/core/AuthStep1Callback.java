/*
 * Continues the load handshake once the server answers authentication step 1. A successful reply
 * yields a server random and a certificate, which KeyMaterial combines. PacketBuilder wraps the
 * combined value in a code60 packet, which goes to the device through the shared ObuLoadManager
 * session.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.KeyMaterial;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;
import com.dratetia.sdobu.model.loadcard.response.AuteStep1IResponse;

final class AuthStep1Callback extends ResponseHandler {

    final ObuLoadManager session;

    AuthStep1Callback(ObuLoadManager session) {
        this.session = session;
    }

    @Override
    public void onFailure() {
        Logger.logDebug(session.TAG, "onfail step1");
        // A transport failure ends the progress display with an error, and nothing is sent to the
        // device.
        session.loadCardTimer.showMessageAndDismiss("网络错误");
    }

    @Override
    public void onSuccess(Object response) {
        AuteStep1IResponse authResponse = (AuteStep1IResponse) response;
        if (authResponse.isSuccess()) {
            Logger.logDebug(session.TAG, "aut step 1 success");
            String random2 = authResponse.getData().getServerRandom();
            String certification = authResponse.getData().getCertificate();
            KeyMaterial keyMaterial = new KeyMaterial(random2, certification);

            String data = PacketBuilder.build(CodeConstants.code60, keyMaterial.combine());
            Logger.logDebug(session.TAG, "step1 success cmd length = " + data.length());
            Logger.logDebug(session.TAG, "step1 succes data to send : " + data);

            // The 10000 ms wait is armed before the 500 ms pause and the send, so its timeout is
            // already running while the command is pending.
            session.loadCardTimer.startWaitThread(10000L, "验证服务器证书(3/11)", "验证服务器证书超时");
            session.sleep(500L);
            session.sendCommand("a7", data);
        } else {
            // An unsuccessful reply is only logged, and the timer is not touched here.
            Logger.logDebug(session.TAG, "get success fail");
        }
    }
}
