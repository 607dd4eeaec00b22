/*
 * Handles the server reply carrying the load instruction (step 10/11). When the reply is accepted,
 * it wraps the instruction for the OBU and sends it over Bluetooth, moving the load into its
 * confirmation stage.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInstructionIResponse;

final class LoadInstructionHandler extends ResponseHandler {
    final ObuLoadManager manager;

    LoadInstructionHandler(ObuLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure() {
        Logger.logDebug(manager.TAG, "onfail GetLoadInstructionIResponse ");
        manager.loadCardTimer.showMessageAndDismiss("网络错误");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object object) {
        GetLoadInstructionIResponse responseT = (GetLoadInstructionIResponse) object;
        if (responseT.isSuccess()) {
            // Both isSuccess() and a data code of "0000" are required; any other reply is only
            // logged, and no message is shown here.
            if (responseT.getData().getCode().equals("0000")) {
                // Marks stepOne, so the OBU's next code36 reply makes onReceive query the balance
                // before confirming instead of asking for another instruction.
                manager.loadState = 1;
                String data = responseT.getData().getInstruction();
                String command = PacketBuilder.build(CodeConstants.code63, data);
                manager.loadCardTimer.startWaitThread(10 * 1000, "正在圈存(10/11)", "正在圈存超时");
                // Blocks this callback's thread for 500 ms after the wait message starts, before
                // the a7-prefixed command goes out.
                ObuLoadManager.sleep(500);
                manager.sendCommand("a7", command);
            } else {
                Logger.logDebug(manager.TAG, "STEP2 异常");
            }
        } else {
            Logger.logDebug(manager.TAG, "success fail GetLoadInstructionIResponse ");
        }
    }
}
