/*
 * Receives the reply to the prefix bytes sent by SetObuSleepState. Whatever arrives, whether
 * channel data of any content or raw data reported as a timeout, the flow moves to
 * UnavailableState. Neither path shows a dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.UnavailableState;

final class SetObuSleepListener implements ChannelHandler {

	final SetObuSleepState owner;

	SetObuSleepListener(SetObuSleepState owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleChannelData(String channel, byte[] data) {
		Logger.logDebug(owner.stateName, "recv  channel:" + channel + ", data:"
				+ CommonUtils.bytesToHex(data));
		CardFlowManager.getInstance().changeState(
				new UnavailableState());
		return true;
	}

	@Override
	public boolean handleRawData(byte[] data) {
		Logger.logDebug(owner.stateName,
				"发送休眠指令超时: " + CommonUtils.bytesToHex(data));
		CardFlowManager.getInstance().changeState(
			new UnavailableState());
		return true;
	}
}
