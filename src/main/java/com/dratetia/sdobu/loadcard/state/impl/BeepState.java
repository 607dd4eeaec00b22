/*
 * Beep step of the flow, code 2. Its constructor starts the wait timer and sends ResetCommand's
 * bytes over the shared channel with its own data and connection listeners, so the reply arrives
 * later in BeepDataListener. A send exception, a bad or late reply and a lost link all go through
 * showError, whose OK button leads to the failure page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.ResetCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 充值的具体步骤的处理实现
 * 
 */
public class BeepState implements LoadCardState {
	ConnectionListener btListener = new BeepBluetoothListener(this);
	ChannelHandler dataListener = new BeepDataListener(this);
	

	public BeepState() {
		super();
		try {
			CardFlowManager.getInstance().startWaitTimer("正在蜂鸣",
					"发送蜂鸣指令超时");
			new ResetCommand();
			byte[] command = ResetCommand.toBytes();
			// The numeric arguments go to the channel unchanged; this step passes 5000 where
			// CardExistenceState passes 1000 in the same position.
			BluetoothStatusApi.getInstance().getChannel().send(command, 20,
					3, 3, 5000, 500, dataListener,btListener);
		} catch (BluetoothStatusException e) {
			Logger.logDebug("ObuBeepState", "发送蜂鸣指令异常：" + e.getMessage());
			showError("蜂鸣异常");
		}
	}
	/**
	 * 显示异常提示框
	 * @param msg 显示的文本
	 */
	final void showError(String msg){
		CardFlowManager.getInstance().showConfirmDialog("提示",
				msg,
				new BeepErrorListener(this));
	}

	@Override
	public final int getCode() {
		return 2;
	}

	@Override
	public final String getName() {
		return "ObuBeepState";
	}

}
