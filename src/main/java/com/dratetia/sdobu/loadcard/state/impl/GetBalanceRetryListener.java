package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.AlertDialog2;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

/**
 * Despite the name, OK does not retry: it resets to UnavailableState and opens the failure page.
 */
final class GetBalanceRetryListener implements AlertDialog2.Callback {
	final GetCardInfoState owner;

	GetBalanceRetryListener(GetCardInfoState owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}

}
