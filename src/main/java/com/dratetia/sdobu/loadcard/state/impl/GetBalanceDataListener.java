/*
 * Handles the reply to the card-information request. A reply on channel b3 whose hex ends in 9000
 * is parsed with CardInfo. Its card number and holder name are stored on the manager and sent to
 * the UI as messages 23 and 25, and the flow then moves to ShowCardInfoState. Other b3 replies and
 * timeouts open GetCardInfoState's error dialog, and replies on other channels are only logged.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.CardInfo;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class GetBalanceDataListener implements ChannelHandler {
	final GetCardInfoState owner;

	GetBalanceDataListener(GetCardInfoState owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleChannelData(String channel, byte[] data) {
		Logger.logDebug("GetCardBalanceState", "recv channel:" + channel
				+ ", data:" + CommonUtils.bytesToHex(data));
		String result = CommonUtils.bytesToHex(data);
		if (channel != null && channel.equals("b3")) {
			// endsWith is used because the card data comes before the final two bytes, which must
			// be hex 9000.
			if (result != null && result.endsWith("9000")) {
				CardInfo cardInfo = CardInfo.parse(data);
				// The card number is stored as the load amount and the holder name as the order
				// number; QueryLoadableBalanceTask later sends loadAmount in its request.
				CardFlowManager.getInstance().setLoadAmount(
						cardInfo.getCardNumber());
				CardFlowManager.getInstance().setOrderNo(
						cardInfo.getHolderName());
				CardFlowManager.getInstance().sendUiMessage(
						23,
						cardInfo.getCardNumber());
				CardFlowManager.getInstance().sendUiMessage(
						25,
						cardInfo.getHolderName());
				CardFlowManager.getInstance().changeState(
						new ShowCardInfoState());
			} else {
				Logger.logWarn("GetCardBalanceState", "获取卡片信息失败"
						+ "    channel:" + channel + ", data:" + result);
				owner.showErrorDialog("获取卡片信息失败");
			}
		} else {
			Logger.logWarn("GetCardBalanceState", "收到不能解析的消息" + "    channel:"
					+ channel + ", data:" + result);
		}
		return true;
	}

	@Override
	public final boolean handleRawData(byte[] param) {
		CardFlowManager.getInstance().dismissDialogs();
		Logger.logDebug(ChangeHighSpeedState.class.getName(), "发送数据超时："
				+ CommonUtils.bytesToHex(param));
		owner.showErrorDialog("获取卡片信息超时");
		return true;
	}
}
