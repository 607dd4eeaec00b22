/*
 * Flow state with code 4 that sends the ConfigCommand bytes when constructed, under a wait timer.
 * Replies go to GetBalanceDataListener, link events go to GetBalanceBluetoothListener, and send
 * exceptions go to showErrorDialog. Its send call passes 0xf and 3000 where the other states pass
 * 0x14 and 1000.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.service.BluetoothService;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.ConfigCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 读取卡片信息状态。
 * 
 *
 */
public final class GetCardInfoState implements LoadCardState {

	private final String stateName = "GetCardBalanceState";

	public GetCardInfoState() {
		try {
			Logger.logDebug(stateName, "init()");
			CardFlowManager.getInstance().startWaitTimer("正在查询卡片信息",
					"查询卡片信息超时");
			BluetoothService btService = BluetoothStatusApi
					.getInstance().getService();
			new ConfigCommand();
			byte[] bytes = ConfigCommand.toBytes();
			btService.send(bytes, 0xf, 3, 3, 3000, 500, recvCallback,
					connectCallback);
		} catch (BluetoothStatusException e) {
			Logger.logDebug(stateName, "发送获取卡片信息指令异常：" + e.getMessage());
			showErrorDialog("获取卡片信息异常");
		}
	}

	/**
	 * Field initializers run before the constructor body, so recvCallback and connectCallback are
	 * non-null when passed to send.
	 */
	ConnectionListener connectCallback = new GetBalanceBluetoothListener(GetCardInfoState.this);

	ChannelHandler recvCallback = new GetBalanceDataListener(GetCardInfoState.this);

	@Override
	public final int getCode() {
		return 4;
	}

	@Override
	public final String getName() {
		return stateName;
	}

	/**
	 * 订制操作：发生异常时，转入加载失败状态
	 */
	final void showErrorDialog(String message) {
		CardFlowManager.getInstance().showConfirmDialog("提示", message,
				new GetBalanceRetryListener(GetCardInfoState.this));
	}
}
