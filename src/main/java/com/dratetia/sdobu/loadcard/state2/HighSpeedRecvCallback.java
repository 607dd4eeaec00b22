/*
 * Handles the reply to the StatusCommand that LoadcardChangeHighSpeedState sends. Only channel
 * "81" counts: an exact "7500" reply moves to SetDontSleepState, and any other reply on that
 * channel ends the flow with a failure dialog. Data on any other channel is only logged.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class HighSpeedRecvCallback
        implements ChannelHandler
{
    final LoadcardChangeHighSpeedState owner;

    HighSpeedRecvCallback(LoadcardChangeHighSpeedState highSpeedState)
    {
        owner = highSpeedState;
    }

    @Override
    public final boolean handleChannelData(String channel, byte[] data)
    {
        String hex = CommonUtils.bytesToHex(data);
        Logger.logDebug("LoadcardChangeHighSpeedState", "recv channel:" + channel + ", data" + hex);
        // Both comparisons test for null first, so a null channel falls into the logging branch
        // and leaves the state unchanged instead of throwing.
        if ((channel != null) && (channel.equals("81")))
        {
            if ((hex != null) && (hex.equals("7500")))
            {
                CardFlowManager.getInstance().changeState(new SetDontSleepState());
            } else
            {
                CardFlowManager.getInstance().changeState(new FinishInitState());
                CardFlowManager.getInstance().showDialog("提示", "切换模式失败");
            }
        } else
        {
            Logger.logDebug("LoadcardChangeHighSpeedState", "收到不能解析的蓝牙消息    channel:" + channel + ", data:" + hex);
        }
        return true;
    }

    @Override
    public final boolean handleRawData(byte[] data)
    {
        Logger.logWarn(LoadcardChangeHighSpeedState.class.getName(), "发送数据超时：" + CommonUtils.bytesToHex(data));
        // The raw-data path is treated as the mode switch timing out and ends the flow with its
        // own dialog.
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "切换模式超时");
        return true;
    }
}
