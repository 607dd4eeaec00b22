/*
 * Flow state with code 7; constructing it clears any open dialogs and sends UI message 27 with no
 * payload.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 完成初始化
 * 
 *
 */
public final class FinishInitState implements LoadCardState {

	private final String stateName = "FinishInitState";

	public FinishInitState() {
		Logger.logDebug(stateName, "init()");
		// Dialogs are dismissed first so that no dialog from an earlier state remains when the UI
		// is notified.
		CardFlowManager.getInstance().dismissDialogs();
		CardFlowManager.getInstance().sendUiMessage(27, null);
	}

	@Override
	public final int getCode() {
		return 7;
	}

	@Override
	public final String getName() {
		return stateName;
	}
}
