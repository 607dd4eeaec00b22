/*
 * Registers with BluetoothManager on construction and sends a fixed payload on channel d2 from
 * sendInitCommand. The reply text from channel c2 goes to onResult, and other channels only
 * produce a warning log.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

public final class CheckPressState extends ObuState {

	private BluetoothManager btManager;

	public CheckPressState(StateListener listener) {
		super(listener);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("CheckPressState", "channel:" + channelId + ", command:" + dataResult);
		// A missing listener sends even c2 replies to the warning branch.
		if (channelId.equals("c2") && listener != null) {
			listener.onResult(dataResult);
		} else {
			Logger.logWarn("CheckPressState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		btManager.sendCommandWithRetry("d2", "0200", 3, 2000, 3, 400);
	}
}
