/*
 * Idle or reset state, code 8, which BluetoothStatusListener checks to suppress its dialogs. Its
 * constructor closes any wait dialogs and sends UI message 29 with no payload. It then disconnects
 * the channel if it is in error, or reconnects it with the manager's bluetoothListener unless it
 * is off or idle. Channel exceptions are only logged.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 充值的具体步骤的处理实现
 * 
 */
public final class UnavailableState implements LoadCardState {
	private final String name = "InitUnailableState";

	public UnavailableState() {
		super();
		Logger.logDebug(name, "init()");
		CardFlowManager.getInstance().dismissDialogs();
		try {
			CardFlowManager.getInstance().sendUiMessage(
					29, null);
			// Because of this order, a channel in error is only disconnected and is never
			// reconnected in the same pass.
			if (BluetoothStatusApi.getInstance().getChannel().getState() == BluetoothConnection.STATE_ERROR) {
                BluetoothStatusApi.getInstance().getChannel().disconnect();
            }
			else if(BluetoothStatusApi.getInstance().getChannel().getState()!=BluetoothConnection.STATE_OFF&&BluetoothStatusApi.getInstance().getChannel().getState()!=BluetoothConnection.STATE_IDLE) {
			    BluetoothStatusApi.getInstance().getChannel().connect(
                        CardFlowManager.getInstance().bluetoothListener);
            }
		} catch (BluetoothStatusException e) {
			Logger.logDebug(e.getClass().getName(), e.toString());
		}

	}

	@Override
	public final int getCode() {
		return 8;
	}

	@Override
	public final String getName() {
		return "InitUnailableState";
	}

}
