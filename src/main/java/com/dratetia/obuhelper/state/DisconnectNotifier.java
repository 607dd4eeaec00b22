/*
 * Posted by ObuState.onDisconnected so the listener hears of the dropped connection on
 * BluetoothStatusApi's handler thread.
 */
package com.dratetia.obuhelper.state;

final class DisconnectNotifier implements Runnable {

	final ObuState owner;

	DisconnectNotifier(ObuState owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listener.onError("蓝牙连接断开");
	}
}
