/*
 * Step 14/16: sends a SessionCommand built from the string this state is given. Replies are
 * handled by LoadCardingCallback and connection events by the shared bluetooth listener of
 * CardFlowManager. LoadInstructionCallback creates this state from the server's instruction, so
 * when it is created there the field named cardNumber holds that instruction.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.SessionCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public final class LoadCardingState implements LoadCardState
{
    private final String stateName = "LoadCardingState";
    /**
     * Field initializer, so the callback is ready before the constructor sends the command.
     */
    ChannelHandler bluetoothCallback = new LoadCardingCallback(this);
    private String cardNumber;

    public LoadCardingState(String cardNumber)
    {
        this.cardNumber = cardNumber;
        Logger.logDebug("LoadCardingState", "init");
        CardFlowManager.getInstance().showDelayedMessage("圈存(14/16)");
        try
        {
            BluetoothStatusApi.getInstance().getConnection().sendCommand(new SessionCommand(this.cardNumber).toBytes(), 20, 3, 3, 10000, 500, bluetoothCallback, CardFlowManager.getInstance().bluetoothListener);
        } catch (BluetoothStatusException e)
        {
            Logger.logErrorMessage("LoadCardingState", "圈存异常：" + e.getMessage());
            CardFlowManager.getInstance().changeState(new FinishInitState());
            // A throwing send ends the flow in FinishInitState with a plain dialog, where
            // LoadCardInitState uses a confirm dialog.
            CardFlowManager.getInstance().showDialog("提示", "圈存异常");
        }
    }

    @Override
    public final int getCode()
    {
        return 0;
    }

    @Override
    public final String getName()
    {
        return stateName;
    }
}
