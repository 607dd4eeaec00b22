/*
 * Reacts to the connection attempt that BindObuScanCallback starts for the bound OBU. A successful
 * connect moves the card flow into ChangeHighSpeedState. A close or a ready notification shows a
 * confirm dialog whose OK leads to the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class BindObuConnectCallback implements ConnectionListener {

	final GetBindObuState owner;

	BindObuConnectCallback(GetBindObuState owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnected() {
		// Logged under GetBindObuState's class name so these messages sit with that state's
		// output.
		Logger.logDebug(GetBindObuState.class.getName(), "connect bluetooth success!");
		// 切换蓝牙为高速模式
		CardFlowManager.getInstance().changeState(new ChangeHighSpeedState());
	}

	@Override
	public final void onError(String error) {
	}

	// 连接蓝牙超时，跳转到加载失败页面
	@Override
	public final void onClosed() {
		CardFlowManager.getInstance().showConfirmDialog("提示", "蓝牙连接超时",
				new BindObuConnectTimeoutDialogAction(this));
	}

	// 连接断开
	@Override
	public final void onReady() {
		Logger.logDebug("GetBindObuState", "蓝牙连接断开");
		CardFlowManager.getInstance().showConfirmDialog("提示", "蓝牙连接断开",
				new BindObuDisconnectDialogAction(this));
	}
}
