/*
 * Flow state with code 22 that sends the bytes of a fresh PrefixBytes over the shared Bluetooth
 * connection. Replies go to SetObuSleepListener and link events to the flow manager's
 * bluetoothListener. Unlike the other states here it shows no progress message. Every outcome
 * handled by this state and its listener, a BluetoothStatusException included, leads to
 * UnavailableState rather than FinishInitState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.PrefixBytes;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.UnavailableState;

public final class SetObuSleepState implements LoadCardState {
	/**
	 * Package-private so SetObuSleepListener can tag its log lines with it.
	 */
	String stateName = "SetObuSleepState";

	@Override
	public String getName() {
		return stateName;
	}

	@Override
	public int getCode() {
		return 22;
	}

	ChannelHandler listener = new SetObuSleepListener(this);

	public SetObuSleepState() {
		Logger.logDebug(this.stateName, "init");
		try {
			BluetoothConnection conn = BluetoothStatusApi.getInstance().getConnection();
			PrefixBytes pb = new PrefixBytes();
			conn.send(pb.getBytes(), 20, 3, 3, 10000, 500, listener,
					CardFlowManager.getInstance().bluetoothListener);
		} catch (BluetoothStatusException e) {
			Logger.logDebug(this.stateName, "发送不休眠指令异常:" + e.getMessage());
			CardFlowManager.getInstance().changeState(new UnavailableState());
			CardFlowManager.getInstance().showDialog("提示",
					"发送不休眠指令异常");
		}
	}
}
