/*
 * Registers with BluetoothManager when built and sends payload "6501" on channel 80. The text of a
 * reply on channel 81 goes to onResult, and other channels are logged as unexpected.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 唤醒obu 触发obu
 * 
 */
public final class PressCheckState extends ObuState {

	private BluetoothManager btManager;

	public PressCheckState(StateListener listener) {
		super(listener);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("CheckPressState", "channel:" + channelId + ", command:" + dataResult);
		// Without a listener, 81 replies are logged as unexpected too.
		if (channelId.equals("81") && listener != null) {
			listener.onResult(dataResult);
		} else {
			Logger.logWarn("CheckPressState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		btManager.sendCommandWithRetry("80", "6501", 3, 2000, 3, 400);
	}
}
