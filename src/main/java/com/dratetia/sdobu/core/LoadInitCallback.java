/*
 * Handles the server's reply to the load-initialisation request. Only when the reply succeeds and
 * its data code is 0000 does it do three things: it resets the session's loadState to 0, wraps the
 * returned instruction in a code63 packet, and sends that packet to the device under key a7. The
 * send follows a 10000 ms wait labelled step 9 of 11 and a 500 ms pause.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInitIResponse;

final class LoadInitCallback extends ResponseHandler {

    final ObuLoadManager session;

    LoadInitCallback(ObuLoadManager session) {
        this.session = session;
    }

    @Override
    public void onFailure() {
        Logger.logDebug(session.TAG, "onfail GetLoadInitInstructIResponse ");
        session.loadCardTimer.showMessageAndDismiss("网络错误");
    }

    @Override
    public void onSuccess(Object response) {
        GetLoadInitIResponse getIResponse = (GetLoadInitIResponse) response;
        if (getIResponse.isSuccess()) {
            // A successful reply is expected to carry data. Any code other than 0000 is logged,
            // and nothing is sent.
            if (getIResponse.getData().getCode().equals("0000")) {// 圈存初始化成功，继续获取指令，发送指令
                Logger.logDebug(session.TAG, "圈存初始化成功");
                session.loadState = 0;
                String loadInitInstruction = getIResponse.getData().getInstruction();
                // 获取到指令后重新发到obu圈存
                String sendData = PacketBuilder.build(CodeConstants.code63, loadInitInstruction);

                session.loadCardTimer.startWaitThread(10000L, "获取圈存指令(9/11)", "获取圈存指令超时");
                session.sleep(500L);
                session.sendCommand("a7", sendData);
            } else {
                Logger.logDebug(session.TAG, "圈存初始化失败");
            }

        } else {
            Logger.logDebug(session.TAG, "get success  GetLoadInitInstructIResponse  fail");
        }
    }
}
