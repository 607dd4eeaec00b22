/*
 * Registers with BluetoothManager on construction, sends a fixed payload on channel a4 and passes
 * the text of a b4 reply to onResult. ActivateRandomState and CvNumberState use the same two
 * channels, so a reply is matched by channel only.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 服务商编号
 * 
 */
public final class ServiceNumState extends ObuState {

	private BluetoothManager btManager;

	public ServiceNumState(StateListener listener) {
		super(listener);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("ServiceNumState", "channel:" + channelId + ", command:" + dataResult);
		// If the listener is null, b4 replies are logged as unexpected instead of reported.
		if (channelId.equals("b4") && listener != null) {
			listener.onResult(dataResult);
		} else {
			Logger.logWarn("ServiceNumState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		String serviceNum = "010500b0810008";
		btManager.sendCommandWithRetry("a4", serviceNum, 3, 2000, 3, 400);
	}
}
