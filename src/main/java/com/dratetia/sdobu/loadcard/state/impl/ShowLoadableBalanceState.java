package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * The loadable amount is on screen (UI message 26): the preparation ends in FinishInitState. The
 * change is posted, because the manager makes this state current only after its constructor.
 */
public final class ShowLoadableBalanceState implements LoadCardState {

	public ShowLoadableBalanceState() {
		Logger.logDebug("ShowLoadableBalanceState", "init()");
		CardFlowManager.getInstance().getUiHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CardFlowManager.getInstance().changeState(new FinishInitState());
			}
		}, 10);
	}

	@Override
	public final int getCode() {
		return 20;
	}

	@Override
	public final String getName() {
		return "ShowLoadableBalanceState";
	}
}
