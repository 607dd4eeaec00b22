/*
 * Queries the card balance after the load (step 15/16). The constructor sends a device command
 * through the Bluetooth command sender, and GetAfterBalanceCallback later receives the reply and
 * carries cardNo on to the confirm step. If sending throws BluetoothStatusException, the flow
 * moves to FinishInitState and shows an error dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.HandshakeCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public final class GetAfterBalanceState implements LoadCardState {
    private final String stateName = "GetAfterBalanceState";
    /**
     * This is set by a field initializer before the constructor body, so the handler already
     * exists when sendCommand is called.
     */
    ChannelHandler callback = new GetAfterBalanceCallback(this);
    /**
     * GetAfterBalanceCallback reads this later, when it builds ConfirmAfterBalanceState.
     */
    String cardNo;

    public GetAfterBalanceState(String cardNo) {
        this.cardNo = cardNo;
        Logger.logDebug("GetAfterBalanceState", "init");
        CardFlowManager.getInstance().showDelayedMessage("查询余额(15/16)");
        try {
            // The command is sent directly from the constructor rather than posted to the UI
            // handler as the network states do. The reply arrives later through callback.
            BluetoothStatusApi.getInstance().getCommandSender().sendCommand(new HandshakeCommand().toBytes(), 20, 3, 3, 10000, 500, callback , CardFlowManager.getInstance().bluetoothListener);
        } catch (BluetoothStatusException e) {
            Logger.logErrorMessage("GetAfterBalanceState", "查询余额异常：" + e.getMessage());
            // Failure at send time ends in FinishInitState, while failures reported through the
            // callback end in UnavailableState.
            CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showDialog("提示", "查询余额异常");
        }
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getName() {
        return "GetAfterBalanceState";
    }
}
