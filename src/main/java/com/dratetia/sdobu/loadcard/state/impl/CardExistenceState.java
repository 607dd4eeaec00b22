/*
 * Card presence check, code 3, created by BeepDataListener after a good beep reply. Its
 * constructor logs PingCommand's bytes, starts the wait timer and sends the bytes with
 * CardExistDataListener and CardExistBluetoothListener. showError is the error path for a send
 * exception, a bad or late reply and a lost link.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.PingCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 充值的具体步骤的处理实现
 * 
 */
public class CardExistenceState implements LoadCardState {
	ConnectionListener btListener = new CardExistBluetoothListener(this);
	ChannelHandler dataListener = new CardExistDataListener(this);
	

	public CardExistenceState() {
		super();
		try {
			new PingCommand();
			byte[] command = PingCommand.toBytes();
			Logger.logDebug(CardExistenceState.class.getName(), "init cmd:"
					+ CommonUtils.bytesToHex(command));
			// The wait task is posted before any reply can queue a dialog task, so
			// ShowConfirmDialogTask finds the timer already started when it cancels it.
			CardFlowManager.getInstance().startWaitTimer("正在卡片是否存在",
					"查询卡片是否存在超时");
			BluetoothStatusApi.getInstance().getChannel().send(command, 20, 3,
					3, 1000, 500, dataListener,btListener);
		} catch (BluetoothStatusException e) {
			Logger.logDebug("CardExistState", "检查卡片是否存在异常");
			showError("检查卡片是否存在异常");
		}
	}

	/**
	 * 显示错误提示框
	 * @param msg 提示的文本
	 */
	final void showError(String msg) {
		CardFlowManager.getInstance().showConfirmDialog(
				"提示",
				msg,
				new CardExistErrorListener(this));
	}

	@Override
	public final int getCode() {
		return 3;
	}

	@Override
	public final String getName() {
		return "CardExistState";
	}
}
