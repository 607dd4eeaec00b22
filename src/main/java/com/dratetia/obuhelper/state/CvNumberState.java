/*
 * Registers with BluetoothManager on construction and, in sendInitCommand, sends a fixed payload
 * on channel a4. The text of a b4 reply goes to onResult. It shares channels a4 and b4 with other
 * states, so the channel alone does not tell which request a reply answers.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * CV号
 * 
 */
public final class CvNumberState extends ObuState {

	private BluetoothManager btManager;

	public CvNumberState(StateListener listener) {
		super(listener);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("CvNumberState", "channel:" + channelId + ", command:" + dataResult);
		// With no listener, b4 replies are only logged as unexpected.
		if (channelId.equals("b4") && listener != null) {
			listener.onResult(dataResult);
		} else {
			Logger.logWarn("CvNumberState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		String cvNumber = "010500b0810a08";
		btManager.sendCommandWithRetry("a4", cvNumber, 3, 2000, 3, 400);
	}
}
