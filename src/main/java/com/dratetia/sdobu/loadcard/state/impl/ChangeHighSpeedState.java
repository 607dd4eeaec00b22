/*
 * Flow state with code 1 that sends the StatusCommand bytes to the connected OBU as soon as it is
 * constructed, under a wait timer. HighSpeedRecvCallback reads the reply and moves on to BeepState
 * or reports failure. HighSpeedConnectCallback handles link close and ready events. A send
 * exception shows an error dialog whose OK leads to the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.service.BluetoothService;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.StatusCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 实现切换高速模式的执行语句
 * 
 *
 */
public class ChangeHighSpeedState implements LoadCardState {

	/**
	 * Field initializers run before the constructor body, so both callbacks already exist when
	 * send is called below.
	 */
	ConnectionListener connectCallback = new HighSpeedConnectCallback(
			ChangeHighSpeedState.this);
	ChannelHandler recvCallback = new HighSpeedRecvCallback(
			ChangeHighSpeedState.this);

	public ChangeHighSpeedState() {
		Logger.logDebug("ChangeHighSpeedState", "init");
		CardFlowManager.getInstance().startWaitTimer("正在切换蓝牙高速模式",
				"切换蓝牙模式超时");
		try {
			BluetoothService btService = BluetoothStatusApi
					.getInstance().getService();

			// 发送高速指令
			new StatusCommand();
			byte[] bytes = StatusCommand.toBytes();
			btService.send(bytes, 0x14, 3, 3, 1000, 500, recvCallback,
					connectCallback);

		} catch (BluetoothStatusException e) {
			Logger.logDebug("ChangeHighSpeedState",
					"发送高速指令异常：" + e.getMessage());
			CardFlowManager.getInstance().showConfirmDialog("提示",
					"切换蓝牙高速模式异常", new HighSpeedInitErrorDialogAction(this));
		}
	}

	@Override
	public final int getCode() {
		return 1;
	}

	@Override
	public final String getName() {
		return "ChangeHighSpeedState";
	}
}
