/*
 * Flash state. The constructor takes over the shared manager's listener and callback.
 * sendInitCommand builds the packet from flashId and position and sends it hex-encoded on channel
 * d4, and onReceive forwards c4 replies to the StateListener.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.command.ObuCommands;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 发送闪光灯编号
 * 
 */
public final class FlashState extends ObuState {

	private BluetoothManager btManager;
	/**
	 * OutsideFlashResponseCallback passes the parsed server id here, together with position 0.
	 */
	private int flashId;
	private int position;

	public FlashState(int flashId, int position, StateListener listener) {
		super(listener);
		this.position = position;
		this.flashId = flashId;
		btManager = BluetoothManager.getInstance();
		// Replaces the previously registered state, so replies from now on come to this one.
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		Logger.logDebug("CheckPressState", "channel:" + channelId + ", command:" + dataResult);
		// Only replies on channel c4 reach the listener, as the raw string.
		if (channelId.equals("c4") && listener != null) {
			listener.onResult(dataResult);
		} else {
			Logger.logWarn("CheckPressState", "收到意料之外的消息   channel:" + channelId + ", command:" + dataResult);
		}
	}

	@Override
	public void sendInitCommand() {
		// The packet is built from both values and hex-encoded for sending.
		byte[] command = ObuCommands.buildPacket(flashId, position);
		String commandValue = CommonUtils.bytesToHex(command);
		// The retry arguments here are 0, 20000, 0, 2000, unlike the 3, 2000, 3, 400 the other
		// states use.
		btManager.sendCommandWithRetry("d4", commandValue, 0, 20000, 0, 2000);
	}
}
