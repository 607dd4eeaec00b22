/*
 * Posted by ObuState.onError to pass the error text to the owner's listener on
 * BluetoothStatusApi's handler thread.
 */
package com.dratetia.obuhelper.state;

final class ReceiveNotifier implements Runnable {

	final ObuState owner;
	final String message;

	ReceiveNotifier(ObuState owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.listener.onError(message);
	}
}
