/*
 * Sends payload "00" on channel d1 after registering with BluetoothManager. Its listener is always
 * null, so every reply, including c1, reaches the warning branch. The base class's error reports
 * are also skipped.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 不让obu进入休眠
 * 
 */
public final class DontSleepState extends ObuState {
	private BluetoothManager btManager;

	public DontSleepState(StateListener listener) {
		// 传入的监听器不保留
		super(null);
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("DontSleepState", "channel:" + channelId + ", command:" + dataResult);
		if (channelId.equals("c1") && listener != null) {
			listener.onResult(null);
		} else {
			Logger.logWarn("DontSleepState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		String dontSleepCommand = "00";
		btManager.sendCommandWithRetry("d1", dontSleepCommand, 3, 2000, 3, 400);
	}
}
