/*
 * Handles the OBU's reply to the TokenCommand that LoadCardInitState sends. The reply is parsed as
 * a StatusResponse, and response type "00" passes its body on to GetLoadcardInstructionState. Any
 * other type, and the raw-data path, end the flow in FinishInitState with a confirm dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.StatusResponse;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class LoadCardInitCallback
        implements ChannelHandler
{
    final LoadCardInitState owner;

    LoadCardInitCallback(LoadCardInitState owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean handleChannelData(String channel, byte[] data)
    {
        // The channel argument is not checked here, so each reply is parsed the same way whatever
        // channel it arrives on.
        StatusResponse statusResponse = StatusResponse.parse(data);
        if (statusResponse.getResponse().getType().equals("00"))
        {
            CardFlowManager.getInstance().changeState(new GetLoadcardInstructionState(statusResponse.getResponse().getBody()));
            return true;
        }
        Logger.logErrorMessage("LoadCardInitState", "圈存初始化失败：" + CommonUtils.bytesToHex(data));
        CardFlowManager.getInstance().changeState(new FinishInitState());
        // Failure here uses showConfirmDialog, as the raw-data path below does, rather than the
        // showDialog used by most other states.
        CardFlowManager.getInstance().showConfirmDialog("提示", "圈存初始化失败", null);
        return true;
    }

    @Override
    public final boolean handleRawData(byte[] data)
    {
        Logger.logErrorMessage("LoadCardInitState", "圈存初始化超时：" + CommonUtils.bytesToHex(data));
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showConfirmDialog("提示", "圈存初始化超时", null);
        return true;
    }
}
