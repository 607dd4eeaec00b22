/*
 * Handles the device's reply to the server handshake check and moves the load flow on. A parsed
 * reply whose response type is "00" advances to CheckObuHandInfoState, which is built from that
 * parsed response. Any other type, or a call on the raw-data path, logs the hex data, switches to
 * FinishInitState and then shows an error dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.DeviceInfoResponse;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class CheckServerHandCallback implements ChannelHandler {
    final CheckServerHandInfoState owner;

    CheckServerHandCallback(CheckServerHandInfoState state) {
        owner = state;
    }

    @Override
    public boolean handleChannelData(String uuid, byte[] receiveData) {
        Logger.logDebug("CheckServerHandInfo", "recv    channel:" + uuid + ", data:" + CommonUtils.bytesToHex(receiveData));
        // The whole reply is parsed first, and only the type of its response decides the branch.
        // For example, a type of "01" takes the failure path.
        DeviceInfoResponse resp = DeviceInfoResponse.parse(receiveData);
        if (resp.getResponse().getType().equals("00")) {
            CardFlowManager.getInstance().changeState(new CheckObuHandInfoState(resp.getResponse()));
        } else {
            Logger.logErrorMessage("CheckServerHandInfo", "验证服务器握手信息失败：" + CommonUtils.bytesToHex(receiveData));
            CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showDialog("提示", "验证服务器握手信息失败");
        }
        // Returns true on every path, whatever the outcome.
        return true;
    }

    @Override
    public boolean handleRawData(byte[] receiveData) {
        // The log text and the dialog treat the raw-data path as a timeout, but receiveData is
        // still hex-logged for diagnosis.
        Logger.logErrorMessage("CheckServerHandInfo", "验证服务器握手信息超时：" + CommonUtils.bytesToHex(receiveData));
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "验证服务器握手信息超时");
        return true;
    }
}
