/*
 * During the card-check step, onReady is logged as a disconnect and opens CardExistenceState's
 * error dialog. onConnected is only logged, and onError and onClosed do nothing.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;

/**
 * 蓝牙连接状态的监控
 * 
 *
 */
final class CardExistBluetoothListener implements ConnectionListener {
	final CardExistenceState owner;

	CardExistBluetoothListener(CardExistenceState owner) {
		this.owner = owner;
	}

	@Override
	public final void onClosed() {
	}

	@Override
	public final void onConnected() {
		Logger.logDebug("CardExistState", "onConnect");
	}

	@Override
	public final void onError(String error) {

	}

	@Override
	public final void onReady() {
		Logger.logWarn("CardExistState", "onDisconnect");
		owner.showError("蓝牙连接断开");
	}

}
