/*
 * Registers as BluetoothManager's data listener and callback when built, and sendInitCommand sends
 * a fixed payload on channel a1. A reply on channel b1 only signals success: the listener's
 * onResult gets null, not the reply text. Other channels are logged as unexpected.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * obu蜂鸣
 * 
 *
 */
public final class BeepState extends ObuState {
	private BluetoothManager btManager;

	public BeepState(StateListener listener) {
		super(listener);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("DontSleepState", "channel:" + channelId + ", command:" + dataResult);
		// Without a listener, b1 replies are logged as unexpected too.
		if (channelId.equals("b1") && listener != null) {
			listener.onResult(null);
		} else {
			Logger.logWarn("DontSleepState", "[obuBeepState]收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		String beepCommand = "000100";
		btManager.sendCommandWithRetry("a1", beepCommand, 3, 2000, 3, 400);
	}
}
