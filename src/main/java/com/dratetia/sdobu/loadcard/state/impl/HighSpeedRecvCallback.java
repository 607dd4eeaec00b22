/*
 * Handles the OBU's reply to the high-speed command from ChangeHighSpeedState and returns true on
 * every path. On channel 81, data 7500 moves the flow to BeepState, while null or 7501 shows a
 * failure dialog. Other channels are only logged, and raw data is treated as a timeout.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class HighSpeedRecvCallback implements ChannelHandler {

	final ChangeHighSpeedState owner;

	HighSpeedRecvCallback(ChangeHighSpeedState owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleChannelData(String channel, byte[] bytes) {
		Logger.logDebug("ChangeHighSpeedState", "recv    channel:" + channel
				+ ", data:" + CommonUtils.bytesToHex(bytes));
		String data = CommonUtils.bytesToHex(bytes);
		if (channel.equals("81")) {
			if (data != null && data.equals("7500")) {
				CardFlowManager.getInstance().changeState(new BeepState());
			} else if (data == null || data.equals("7501")) {
				CardFlowManager.getInstance().showConfirmDialog("提示",
						"切换蓝牙高速模式失败", new HighSpeedSendFailDialogAction(this));
			}
		} else {
			Logger.logDebug("ChangeHighSpeedState", "收到异常的蓝牙消息    channel:"
					+ channel + ", data:" + data);
		}
		return true;
	}

	@Override
	public final boolean handleRawData(byte[] bytes) {
		Logger.logDebug(ChangeHighSpeedState.class.getName(), "发送数据超时："
				+ CommonUtils.bytesToHex(bytes));
		CardFlowManager.getInstance().showConfirmDialog("提示", "切换蓝牙高速模式超时",
				new HighSpeedDataTimeoutDialogAction(this));
		return true;
	}
}
