/*
 * Connection listener that LoadcardChangeHighSpeedState passes both to its connect and to its
 * send. A successful connect re-enters the owner's initBluetooth, and every other event ends the
 * flow in FinishInitState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class HighSpeedConnectionListener implements ConnectionListener {
    final LoadcardChangeHighSpeedState owner;

    HighSpeedConnectionListener(LoadcardChangeHighSpeedState loadcardChangeHighSpeedState) {
        owner = loadcardChangeHighSpeedState;
    }

    @Override
    public final void onConnected() {
        Logger.logDebug("LoadcardChangeHighSpeedState", "蓝牙连接成功");
        // initBluetooth picks its branch from the connection state at the moment it is called, so
        // after a connect it can take the branch that sends the mode-switch command.
        owner.initBluetooth();
    }

    @Override
    public final void onError(String error) {
        CardFlowManager.getInstance().changeState(new FinishInitState());
        Logger.logErrorMessage("LoadcardChangeHighSpeedState", "send command error:" + error);
    }

    @Override
    public final void onClosed() {
        // A close ends the flow without a dialog, unlike onReady below, which also tells the user.
        CardFlowManager.getInstance().changeState(new FinishInitState());
        Logger.logErrorMessage("LoadcardChangeHighSpeedState", "send command timeout");
    }

    @Override
    public final void onReady() {
        Logger.logErrorMessage("LoadcardChangeHighSpeedState", "蓝牙连接断开");
        CardFlowManager.getInstance().showDialog("提示", "OBU连接断开");
        CardFlowManager.getInstance().changeState(new FinishInitState());
    }
}
