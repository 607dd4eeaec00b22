/*
 * Connection listener used with the high-speed command in ChangeHighSpeedState. A close reports a
 * mode-switch timeout and a ready event reports a dropped link, and both dialogs lead to the
 * load-failed page. A connect only logs.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class HighSpeedConnectCallback implements ConnectionListener {

	final ChangeHighSpeedState owner;

	HighSpeedConnectCallback(ChangeHighSpeedState owner) {
		this.owner = owner;
	}

	@Override
	public final void onConnected() {
		Logger.logWarn("ChangeHighSpeedState", "onConnect");
	}

	@Override
	public final void onError(String error) {
	}

	@Override
	public final void onClosed() {
		// Cleared first so that earlier dialogs do not remain under the timeout dialog.
		CardFlowManager.getInstance().dismissDialogs();
		CardFlowManager.getInstance().showConfirmDialog("提示", "切换蓝牙高速模式超时",
				new HighSpeedConnectTimeoutDialogAction(this));
	}

	@Override
	public final void onReady() {
		CardFlowManager.getInstance().showConfirmDialog("提示", "蓝牙连接已经断开",
				new HighSpeedDisconnectDialogAction(this));
	}
}
