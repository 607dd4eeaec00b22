/*
 * A step in the OBU state flow. On construction it registers as BluetoothManager's data listener
 * and callback, and sendInitCommand sends a fixed payload on channel a4. A reply on channel b4
 * goes to the listener's onResult; anything else is logged as unexpected.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 激活随机数return
 * 
 */
public final class ActivateRandomState extends ObuState {
	private BluetoothManager btManager;

	public ActivateRandomState(StateListener listener) {
		super(listener);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("ActivateRandomState", "channel:" + channelId + ", command:" + dataResult);
		// Without a listener, even a b4 reply falls into the warning branch.
		if (channelId.equals("b4") && listener != null) {
			listener.onResult(dataResult);
		} else {
			Logger.logWarn("ActivateRandomState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		btManager.sendCommandWithRetry("a4", "01050084000004", 3, 2000, 3, 400);
	}
}
