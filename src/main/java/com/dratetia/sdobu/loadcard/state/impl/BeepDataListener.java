/*
 * Judges the device's reply to BeepState's reset command. A reply on channel b1 whose hex is
 * exactly 000100 moves the flow to CardExistenceState, and any other b1 reply shows a beep-failed
 * error. Replies on other channels are only logged. handleRawData, whose log marks a send timeout,
 * closes the wait dialogs and shows a beep timeout error.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

/**
 * 蜂鸣状态的监控
 * 
 */
final class BeepDataListener implements ChannelHandler {

	final BeepState owner;

	BeepDataListener(BeepState owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleChannelData(String channel, byte[] data) {
		String result = CommonUtils.bytesToHex(data);
		Logger.logDebug(BeepState.class.getName(), "channel:"
				+ channel + ", data:" + result);
		if (channel != null && channel.equals("b1")) {
			if (result.equals("000100")) {
				CardFlowManager.getInstance().changeState(
						new CardExistenceState());
			} else {
				Logger.logWarn("ObuBeepState", "蜂鸣失败" + "    channel:"
						+ channel + ", data:" + result);
				owner.showError("蜂鸣失败");
			}
		} else {
			Logger.logWarn("ObuBeepState", "收到不能解析的消息" + "    channel:" + channel
					+ ", data:" + result);
		}
		// Returns true for every reply, whether it was handled or only logged.
		return true;
	}

	@Override
	public final boolean handleRawData(byte[] param) {
		CardFlowManager.getInstance().dismissDialogs();
		Logger.logDebug(ChangeHighSpeedState.class.getName(), "发送数据超时："
				+ CommonUtils.bytesToHex(param));
		owner.showError("蜂鸣超时");
		return true;
	}
}
