/*
 * Connection callbacks for the Bluetooth send made by CheckServerHandInfoState. onConnected only
 * logs, while onError, onClosed and onReady all switch to FinishInitState. Only onReady logs a
 * warning and shows a disconnect dialog; the message passed to onError is not used.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class CheckServerHandInfoConnListener implements ConnectionListener {
	final CheckServerHandInfoState owner;

	CheckServerHandInfoConnListener(CheckServerHandInfoState owner) {
		this.owner = owner;
	}

	@Override
	public void onConnected() {
		Logger.logDebug(owner.getName(), "onConnect");
	}

	@Override
	public void onError(String errorMessage) {
		CardFlowManager.getInstance().changeState(new FinishInitState());
	}

	@Override
	public void onClosed() {
		CardFlowManager.getInstance().changeState(new FinishInitState());
	}

	@Override
	public void onReady() {
		Logger.logWarn(owner.getName(), "bluetooth disconnected");
		CardFlowManager.getInstance().changeState(new FinishInitState());
		CardFlowManager.getInstance().showDialog("提示", "蓝牙连接断开");
	}
}
