/*
 * While card information is read, onReady opens GetCardInfoState's error dialog with a
 * disconnected message. onConnected is logged, and onError and onClosed do nothing.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;

final class GetBalanceBluetoothListener implements ConnectionListener {
	final GetCardInfoState owner;

	GetBalanceBluetoothListener(GetCardInfoState owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnected() {
		Logger.logWarn("GetCardBalanceState", "onConnect");
	}

	@Override
	public final void onError(String error) {

	}

	@Override
	public final void onClosed() {

	}

	@Override
	public final void onReady() {
		owner.showErrorDialog("蓝牙连接已经断开");
	}

}
