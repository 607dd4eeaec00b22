/*
 * Finds and connects the OBU over Bluetooth. sendInitCommand starts a scan, and the first found
 * device whose name ends with the given text is connected, with a 5000 timeout passed. On
 * connection the listener gets the device's full name. onReady, onDisconnected and onScanFinished
 * each report a different error.
 */
package com.dratetia.obuhelper.state;

import android.bluetooth.BluetoothDevice;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * 连接蓝牙
 * 
 */
public final class ConnectObuState extends ObuState {
	private String deviceName;
	private BluetoothManager btManager;
	/**
	 * Never reset, so one instance starts at most one connection even though a scan can report a
	 * device many times.
	 */
	private boolean connecting;

	public ConnectObuState(String deviceName, StateListener listener) {
		super(listener);
		this.deviceName = deviceName;
		btManager = BluetoothManager.getInstance();
		btManager.setDataListener(this);
		btManager.setCallback(this);
	}

	@Override
	public void onDeviceFound(BluetoothDevice deviceInfo) {
		Logger.logDebug("ConnectObuState", "扫描到蓝牙 name:" + deviceInfo.getName() + ", address:" + deviceInfo.getAddress());
		// Devices without a name are skipped. Any name ending with deviceName counts as a match;
		// only the first match is connected (a scan reports a device again and again).
		if (!connecting && deviceInfo.getName() != null && deviceInfo.getName().endsWith(deviceName)) {
			connecting = true;
			// Swaps the search suffix for the full name: suffix "A1" matching device "XYZ-A1"
			// makes onConnected report "XYZ-A1".
			deviceName = deviceInfo.getName();
			btManager.connect(deviceInfo, 5000);
		}
	}

	@Override
	public void onConnected() {
		if (listener != null) {
			listener.onResult(deviceName);
		}
	}

	@Override
	public void onReceive(String channelId, String dataResult) {
		// Incoming data is only logged in this state; results come through the connection
		// callbacks.
		Logger.logDebug("ConnectObuState", "channel:" + channelId + ", command:" + dataResult);
	}

	@Override
	public void onReady() {
		if (listener != null) {
			listener.onError("连接超时");
		}
	}

	@Override
	public void onDisconnected() {
		if (listener != null) {
			listener.onError("蓝牙连接断开");
		}
	}

	@Override
	public void onScanFinished() {
		if (listener != null) {
			listener.onError("未扫描到相关设备");
		}
	}

	@Override
	public void sendInitCommand() {
		// 10s开始扫描obu
		btManager.startScan(10000);
	}
}
