/*
 * Load-card state with code 4. Creating it logs once, then the flow manager moves on to
 * GetCardBalanceState 10 ms later on the UI handler.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * The card number and plate are on screen (UI messages 23 and 25): the balance is read next. The
 * change is posted, because the manager makes this state current only after its constructor.
 */
public final class ShowCardInfoState implements LoadCardState {

	public ShowCardInfoState() {
		Logger.logDebug("ShowCardInfoState", "init()");
		CardFlowManager.getInstance().getUiHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// getInstance is read again when the task runs, so the change goes to the manager
				// that exists at that moment.
				CardFlowManager.getInstance().changeState(new GetCardBalanceState());
			}
		}, 10);
	}

	@Override
	public final int getCode() {
		// Fixed code 4 that identifies this state to callers of getCode.
		return 4;
	}

	@Override
	public final String getName() {
		return "ShowCardInfoState";
	}
}
