/*
 * Flow state with code 5 that sends the HandshakeCommand bytes when constructed and waits for the
 * balance reply. CardBalanceRecvCallback parses a good reply and moves the flow to
 * LoadableBalanceState. Every failure path goes through showErrorDialog, whose OK opens the
 * load-failed page: a send exception, a bad reply, a timeout or a disconnect.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.service.BluetoothService;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.HandshakeCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 读取卡内余额状态。读取成功，转到可圈提状态；读取失败，提示后转入加载失败页面。
 * 
 *
 */
public final class GetCardBalanceState implements LoadCardState {

	private final String stateName = "GetCardBalanceState";

	public GetCardBalanceState() {
		try {
			Logger.logDebug(stateName, "init()");
			CardFlowManager.getInstance().startWaitTimer("正在查询卡内余额",
					"查询卡内余额超时");
			BluetoothService btService = BluetoothStatusApi
					.getInstance().getService();
			new HandshakeCommand();
			byte[] bytes = HandshakeCommand.toBytes();
			btService.send(bytes, 0x14, 3, 3, 1000, 500, recvCallback,
					connectCallback);
		} catch (BluetoothStatusException e) {
			Logger.logDebug(stateName, "发送获取卡片余额指令异常：" + e.getMessage());
			showErrorDialog("获取卡片余额异常");
		}
	}

	/**
	 * Initialized before the constructor body runs, so both callbacks are ready when send is
	 * called.
	 */
	ConnectionListener connectCallback = new CardBalanceConnectCallback(
			GetCardBalanceState.this);

	ChannelHandler recvCallback = new CardBalanceRecvCallback(GetCardBalanceState.this);

	@Override
	public final int getCode() {
		return 5;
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
				new CardBalanceErrorDialogAction(this));
	}
}
