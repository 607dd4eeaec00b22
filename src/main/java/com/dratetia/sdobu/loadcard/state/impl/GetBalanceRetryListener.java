/*
 * Pressing OK on a card-information error dialog opens the failure page and resets the flow to
 * UnavailableState.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class GetBalanceRetryListener implements MessageDialog.Callback {
	final GetCardInfoState owner;

	GetBalanceRetryListener(GetCardInfoState owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}

}
