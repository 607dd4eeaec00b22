/*
 * Handles the reply to the balance query sent by GetCardBalanceState. A reply on channel b3 ending
 * in 9000 is parsed into a Balance and stored in CardFlowManager. It is then shown to the UI as a
 * yuan amount, and the flow moves to LoadableBalanceState. Any other b3 reply opens the owner's
 * error dialog, other channels are only logged, and every path returns true.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import java.math.BigDecimal;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.Balance;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

/**
 * 来自蓝牙收到关于卡内余额消息的回调，有：获取到卡内余额，有底层反馈。
 * 
 *
 */
final class CardBalanceRecvCallback implements ChannelHandler {

	final GetCardBalanceState owner;

	CardBalanceRecvCallback(GetCardBalanceState owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleChannelData(String channel, byte[] bytes) {
		Logger.logDebug("GetCardBalanceState",
				"onRecv" + CommonUtils.bytesToHex(bytes));
		String data = CommonUtils.bytesToHex(bytes);
		if (channel != null && channel.equals("b3")) {
			if (data != null && data.endsWith("9000")) {
				final Balance balanceResponse = Balance.parse(bytes);
				// 保存卡内余额
				CardFlowManager.getInstance().setCardBalance(balanceResponse.getValue());
				// 卡内余额
				BigDecimal total = BigDecimal.valueOf(Double.valueOf(balanceResponse.getValue()));
				total = total.divide(BigDecimal.valueOf(100l), 4, BigDecimal.ROUND_HALF_UP);
				total = total.setScale(2, BigDecimal.ROUND_HALF_UP);
				String text = total + "元";
				// 页面提示卡内余额
				CardFlowManager.getInstance().sendUiMessage(24, text);
				// 转移到修改卡内圈提金额状态
				CardFlowManager.getInstance().changeState(new LoadableBalanceState());
			} else {
				Logger.logWarn("GetCardBalanceState",
						"获取卡片余额失败    channel:" + channel + ", data:" + data);
				owner.showErrorDialog("获取卡片余额失败");
			}
		} else {
			Logger.logWarn("GetCardBalanceState",
					"收到不能解析的消息    channel:" + channel + ", data:" + data);
		}
		return true;
	}

	@Override
	public final boolean handleRawData(byte[] rawBytes) {
		// Any raw-data callback is treated as a timeout, and open dialogs are cleared before the
		// timeout error dialog appears.
		CardFlowManager.getInstance().dismissDialogs();
		Logger.logDebug(ChangeHighSpeedState.class.getName(),
				"发送数据超时：" + CommonUtils.bytesToHex(rawBytes));
		owner.showErrorDialog("获取卡片余额超时");
		return true;
	}
}
