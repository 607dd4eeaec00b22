/*
 * Handles the reply to GetObuRandomState's command. The bytes are parsed into CardDetails, and a
 * tertiary value of "00" means success and moves to GetServerRandomState. Any other value, and the
 * raw-data path, end the flow in FinishInitState with a dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.CardDetails;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class ObuRandomRecvCallback
        implements ChannelHandler
{
    final GetObuRandomState owner;

    ObuRandomRecvCallback(GetObuRandomState randomState)
    {
        owner = randomState;
    }

    @Override
    public final boolean handleChannelData(String channel, byte[] data)
    {
        Logger.logDebug(GetObuRandomState.class.getName(), "onRecv    channel:" + channel + " , data" + CommonUtils.bytesToHex(data));
        // The channel is logged but not checked before parsing.
        CardDetails cardDetails = CardDetails.parse(data);
        if (cardDetails.getTertiary().equals("00"))
        {
            // Argument order matters: primary becomes the new state's obuRandom and secondary
            // becomes its data, and ServerRandomTask later sends them as data then obuRandom.
            CardFlowManager.getInstance().changeState(new GetServerRandomState(cardDetails.getPrimary(), cardDetails.getSecondary()));
        }
        else
        {
            Logger.logErrorMessage("GetObuRandomState", "get obu random failed    channel:" + channel + ", data" + CommonUtils.bytesToHex(data));
            CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showDialog("提示", "获取随机数失败");
        }
        return true;
    }

    @Override
    public final boolean handleRawData(byte[] data)
    {
        // The raw-data path is reported to the user as a timeout of the random request.
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "获取随机数超时");
        Logger.logErrorMessage("GetObuRandomState", "send data timeout :" + CommonUtils.bytesToHex(data));
        return true;
    }
}
