/*
 * Handles the reply to the SessionCommand that LoadCardingState sends. The hex text of the reply
 * is wrapped in a TypedBodyPacket, and type "00" passes the packet body on to
 * GetAfterBalanceState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.loadcard.state.impl.UnavailableState;
import com.dratetia.sdobu.model.codes.packet.TypedBodyPacket;

final class LoadCardingCallback
        implements ChannelHandler
{
    final LoadCardingState owner;

    LoadCardingCallback(LoadCardingState loadCardingState)
    {
        owner = loadCardingState;
    }

    @Override
    public final boolean handleChannelData(String channel, byte[] data)
    {
        Logger.logDebug("LoadCardingState", "recv   channel:" + channel + ", data:" + CommonUtils.bytesToHex(data));
        // LoadCardInitCallback parses the raw bytes, but this callback parses the hex string of
        // the reply.
        TypedBodyPacket packet = new TypedBodyPacket(CommonUtils.bytesToHex(data));
        if (packet.getType().equals("00"))
        {
            CardFlowManager.getInstance().changeState(new GetAfterBalanceState(packet.getBody()));
            return true;
        }
        // A reply of any other type ends in UnavailableState rather than FinishInitState, so this
        // case has a different end state from the raw-data path below.
        Logger.logErrorMessage("LoadCardingState", "圈存超时：" + CommonUtils.bytesToHex(data));
        CardFlowManager.getInstance().changeState(new UnavailableState());
        CardFlowManager.getInstance().showDialog("提示", "圈存失败");
        return true;
    }

    @Override
    public final boolean handleRawData(byte[] data)
    {
        Logger.logErrorMessage("LoadCardingState", "圈存超时：" + CommonUtils.bytesToHex(data));
        // The raw-data path returns to FinishInitState and shows a timeout dialog.
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "圈存超时");
        return true;
    }
}
