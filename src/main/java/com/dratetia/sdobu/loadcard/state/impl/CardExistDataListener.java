/*
 * Handles the reply to CardExistenceState's ping command and decides whether a card is present. On
 * success the flow moves to GetCardInfoState; otherwise it shows an error whose OK button opens
 * the failure page. handleRawData, whose log marks a send timeout, closes the wait dialogs before
 * showing the timeout error.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

/**
 * 检查卡片是否存在的状态监控
 * 
 *
 */
final class CardExistDataListener implements ChannelHandler {

	final CardExistenceState owner;

	CardExistDataListener(CardExistenceState owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleChannelData(String channel, byte[] data) {
		Logger.logDebug(CardExistenceState.class.getName(), "onRecv channel:"
				+ channel + ", data:" + CommonUtils.bytesToHex(data));
		String result = CommonUtils.bytesToHex(data);
		// Only c2 replies are judged. Exact hex 0301 moves on to GetCardInfoState; any other c2
		// reply asks the user to check the card.
		if (channel.equals("c2")) {
			if (result != null && result.equals("0301")) {
				CardFlowManager.getInstance().changeState(
						new GetCardInfoState());
			} else {
				Logger.logWarn("CardExistState", "no ic card in the obu");
				owner.showError("未检测到卡片，请确认卡片是否插好");
			}
		} else {
			Logger.logWarn("CardExistState", "收到不能解析的消息" + "   channel:"
					+ channel + ", data:" + result);
		}
		return true;
	}

	@Override
	public final boolean handleRawData(byte[] param) {
		// Both this dismiss and the confirm dialog from showError are posted with the same 10 ms
		// delay, so they run on the Handler in this order.
		CardFlowManager.getInstance().dismissDialogs();
		Logger.logDebug(ChangeHighSpeedState.class.getName(), "发送数据超时："
				+ CommonUtils.bytesToHex(param));
		owner.showError("检查卡片是否存在超时");
		return true;
	}
}
