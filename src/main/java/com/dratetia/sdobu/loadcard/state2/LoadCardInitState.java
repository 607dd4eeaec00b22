/*
 * Step 12/16: on construction this state sends a TokenCommand built from the given card number.
 * Replies go to LoadCardInitCallback and link events go to the shared bluetooth listener of
 * CardFlowManager. A send that throws ends the flow in FinishInitState with a confirm dialog.
 * After construction the state only answers getCode and getName, so progress depends on the
 * callback calling changeState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.TokenCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public final class LoadCardInitState implements LoadCardState
{
    private final String stateName = "LoadCardInitState";
    /**
     * Created in a field initializer, so it exists before the constructor passes it to
     * sendCommand.
     */
    ChannelHandler bluetoothCallback = new LoadCardInitCallback(this);
    private String cardNumber;

    public LoadCardInitState(String cardNumber)
    {
        // Stored before the send, because the command is built from this field.
        this.cardNumber = cardNumber;
        Logger.logDebug("LoadCardInitState", "init");
        CardFlowManager.getInstance().showDelayedMessage("圈存初始化(12/16)");
        try
        {
            BluetoothStatusApi.getInstance().getConnection().sendCommand(new TokenCommand(this.cardNumber).toBytes(), 20, 3, 3, 10000, 500, bluetoothCallback, CardFlowManager.getInstance().bluetoothListener);
        } catch (BluetoothStatusException e)
        {
            Logger.logErrorMessage("LoadCardInitState", "圈存初始化异常：" + e.getMessage());
            CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showConfirmDialog("提示", "圈存初始化异常", null);
        }
    }

    @Override
    public final int getCode()
    {
        return 18;
    }

    @Override
    public final String getName()
    {
        return stateName;
    }
}
