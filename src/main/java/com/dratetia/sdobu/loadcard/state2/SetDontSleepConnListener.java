/*
 * Connection callbacks for the send made by SetDontSleepState. onConnected does nothing, while
 * onError, onClosed and onReady each switch to FinishInitState with no logging or dialog. Any link
 * event other than a connect therefore ends the flow quietly.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class SetDontSleepConnListener implements ConnectionListener {

	final SetDontSleepState owner;

	SetDontSleepConnListener(SetDontSleepState owner) {
		this.owner = owner;
	}

	@Override
	public void onConnected() {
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
		CardFlowManager.getInstance().changeState(new FinishInitState());
	}
}
