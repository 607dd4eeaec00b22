/*
 * Connection listener passed with the balance query in GetCardBalanceState. Only onReady acts,
 * opening the owner's error dialog with a disconnect message. onConnected just logs, and the other
 * two events do nothing.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;

/**
 * 来自蓝牙连接的回调，有蓝牙连接的回调
 * 
 *
 */
final class CardBalanceConnectCallback implements ConnectionListener {

	final GetCardBalanceState owner;

	CardBalanceConnectCallback(GetCardBalanceState owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnected() {
		Logger.logWarn("GetCardBalanceState", "onConnect");
	}

	@Override
	public final void onError(String msg) {
	}

	@Override
	public final void onClosed() {
	}

	@Override
	public final void onReady() {
		owner.showErrorDialog("蓝牙连接已经断开");
	}
}
