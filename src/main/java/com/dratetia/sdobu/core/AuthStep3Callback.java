/*
 * Handles the server's reply to authentication step 3 by taking the returned instruction, wrapping
 * it in a code63 packet and sending it to the device. Before the send, it arms a 10000 ms wait
 * labelled step 7 of 11 and pauses 500 ms.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;
import com.dratetia.sdobu.model.loadcard.response.AutStep3IResponse;

final class AuthStep3Callback extends ResponseHandler {

    final ObuLoadManager session;

    AuthStep3Callback(ObuLoadManager session) {
        this.session = session;
    }

    @Override
    public void onFailure() {
        Logger.logDebug(session.TAG, "onfail step 3");
        // A network failure ends the display with an error, and nothing goes to the device.
        session.loadCardTimer.showMessageAndDismiss("网络错误");
    }

    @Override
    public void onSuccess(Object response) {
        AutStep3IResponse autStep3IResponse = (AutStep3IResponse) response;
        if (autStep3IResponse.isSuccess()) {
            String loadInstructionResult = autStep3IResponse.getData().getInstruction();
            String sendData = PacketBuilder.build(CodeConstants.code63, loadInstructionResult);

            session.loadCardTimer.startWaitThread(10000L, "获取圈存初始化指令(7/11)", "获取圈存初始化指令超时");
            session.sleep(500L);
            session.sendCommand("a7", sendData);
        } else {
            // Unsuccessful replies are only logged, so no packet is sent and the timer is not
            // touched here.
            Logger.logDebug(session.TAG, "get success  step 3 fail");
        }
    }
}
