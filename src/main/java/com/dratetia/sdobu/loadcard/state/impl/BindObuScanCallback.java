/*
 * Watches the Bluetooth scan started by QueryBindObuCallback and picks out the device whose name
 * equals the OBU id stored in GetBindObuState. On a match it saves the device in the owner and
 * restarts the wait timer. It then asks the service to connect within 10000 ms, handing over the
 * owner's connectCallback.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import android.bluetooth.BluetoothDevice;

import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class BindObuScanCallback implements ScanListener {

	final GetBindObuState owner;

	BindObuScanCallback(GetBindObuState owner) {
		this.owner = owner;
	}

	@Override
	public final void onDeviceFound(BluetoothDevice device) {
		Logger.logDebug("GetBindObuState", "a bluetooth device find: " + device.getName());
		// 找到了绑定的OBU蓝牙设备
		if (device.getName() != null && device.getName().equals(owner.obuId)) {
			owner.device = device;
			try {
				CardFlowManager.getInstance().startWaitTimer("正在连接OBU", "连接OBU超时");
				BluetoothStatusApi.getInstance().getService().connect(owner.device, 10000, owner.connectCallback);
			} catch (BluetoothStatusException e) {
				Logger.logDebug("GetBindObuState", "连接OBU异常：" + e.getMessage());
				CardFlowManager.getInstance().showLoadFailedPage();
			}
		}
	}

	/**
	 * A scan stop shows the scan-timeout dialog, whose OK leads to the load-failed page.
	 */
	@Override
	public final void onScanStopped() {
		CardFlowManager.getInstance().showConfirmDialog("提示", "扫描超时", new BindObuScanTimeoutDialogAction(this));
	}
}
