/*
 * Reacts to connection events on the flow's Bluetooth channel for CardFlowManager. onError and
 * onReady each queue a prompt dialog unless the current state code is 8, while onConnected and
 * onClosed only log.
 */
package com.dratetia.sdobu.loadcard.flow;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;

/**
 * 蓝牙连接状态的监控
 * 
 */
final class BluetoothStatusListener implements ConnectionListener {
	final CardFlowManager manager;
	
	BluetoothStatusListener(CardFlowManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onConnected() {
		Logger.logDebug( "bluetoothconnect", "bluetooth ");
	}

	@Override
	public final void onError(String errorMsg) {
		Logger.logDebug( "bluetoothconnect", "bluetooth connect error:"+errorMsg);
		// Code 8 is what UnavailableState returns, so no dialog is queued once the flow has been
		// reset.
		if(manager.getState().getCode()!=8)
			manager.showDialog("提示", "蓝牙连接异常");

	}

	@Override
	public final void onClosed() {
		Logger.logDebug(CardFlowManager.TAG, "蓝牙连接超时");
	}

	@Override
	public final void onReady() {
		Logger.logDebug( "bluetoothconnect", "bluetooth connect losed");
		if(manager.getState().getCode()!=8)
			manager.showDialog("提示", "蓝牙连接断开");
	}

}
