/*
 * Receives the reply to the prefix bytes sent by SetDontSleepState. Only data on channel "c1" is
 * acted on: a hex payload of "00" moves the flow on to GetLoadWasteState, and any other payload
 * ends in FinishInitState with a failure dialog. Raw data is treated as a timeout and also ends
 * the flow.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class SetDontSleepListener implements ChannelHandler {

	final SetDontSleepState owner;

	SetDontSleepListener(SetDontSleepState owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleChannelData(String channel, byte[] data) {
		String sdata = CommonUtils.bytesToHex(data);
		Logger.logDebug(owner.stateName, "recv  channel:" + channel + ", data:"
				+ sdata);
		// Data on a null or any other channel is only logged. No state change happens, yet the
		// method still returns true.
		if (channel == null || !channel.equals("c1")) {
			Logger.logWarn(owner.stateName, "未能解析的消息"
					+ "    channel:" + channel + ", data:" + sdata);
		} else {
			if(sdata != null && sdata.equals("00")) {
				CardFlowManager.getInstance().changeState(
						new GetLoadWasteState());
			} else {
				Logger.logWarn(owner.stateName, "OBU不休眠执行失眠");
				CardFlowManager.getInstance().changeState(
						new FinishInitState());
				CardFlowManager.getInstance().showDialog("提示",
						"不休眠操作失败");
			}
		}
		return true;
	}

	@Override
	public boolean handleRawData(byte[] data) {
		Logger.logDebug(owner.stateName,
				"发送不休眠指令超时: " + CommonUtils.bytesToHex(data));
		CardFlowManager.getInstance().changeState(
			new FinishInitState());
		CardFlowManager.getInstance().showDialog(
			"提示", "发送不休眠指令超时");
		return true;
	}
}
