package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.command.ObuCommands;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 显示充值金额
 * 
 */
public final class ShowLoadableBalanceState extends ObuState {

	private BluetoothManager btManager;
	private int firstValue;
	private int secondValue;

	public ShowLoadableBalanceState(int firstValue, int secondValue, StateListener listener) {
		super(listener);
		this.secondValue = secondValue;
		this.firstValue = firstValue;
		btManager = BluetoothManager.getInstance();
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
		byte[] command = ObuCommands.buildPacket(firstValue, secondValue);
		String commandValue = CommonUtils.bytesToHex(command);
		// The retry arguments here are 0, 20000, 0, 2000, unlike the 3, 2000, 3, 400 the other
		// states use.
		btManager.sendCommandWithRetry("d4", commandValue, 0, 20000, 0, 2000);
	}
}
