/*
 * Registers with BluetoothManager so its events reach this object, but keeps no listener, ignores
 * every reply and sends nothing on init.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

public final class IdleState extends ObuState {
	private BluetoothManager btManager;

	public IdleState(StateListener listener) {
		super(null);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {

	}

	@Override
	public void sendInitCommand() {
	}
}
