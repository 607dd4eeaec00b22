/*
 * Watches the channel during the beep step. onReady opens BeepState's error dialog with a
 * disconnected message, onConnected is logged, and onError and onClosed do nothing.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;

/**
 * 蓝牙连接状态的监控
 * 
 */
final class BeepBluetoothListener implements ConnectionListener {

	final BeepState owner;

	BeepBluetoothListener(BeepState owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnected() {
		Logger.logWarn("ObuBeepState", "onConnect");
	}

	@Override
	public final void onError(String error) {

	}

	@Override
	public final void onClosed() {

	}

	@Override
	public final void onReady() {
		owner.showError("蓝牙连接已经断开");
	}

}
