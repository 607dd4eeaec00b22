/*
 * Registers with BluetoothManager on construction and sends payload "1e" on channel d1. A reply on
 * c1 calls onResult with null, as only its arrival matters. DontSleepState uses the same channels
 * with a different payload.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 延长obu休眠的时间
 * 
 */
public final class DelaySleepState extends ObuState {
	private BluetoothManager btManager;

	public DelaySleepState(StateListener listener) {
		super(listener);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("DontSleepState", "channel:" + channelId + ", command:" + dataResult);
		// A null listener turns c1 replies into warning logs as well.
		if (channelId.equals("c1") && listener != null) {
			listener.onResult(null);
		} else {
			Logger.logWarn("DontSleepState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		String dontSleepCommand = "1e";
		btManager.sendCommandWithRetry("d1", dontSleepCommand, 3, 2000, 3, 400);
	}
}
