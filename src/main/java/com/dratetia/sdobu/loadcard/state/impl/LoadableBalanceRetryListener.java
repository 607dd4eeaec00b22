package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.AlertDialog2;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class LoadableBalanceRetryListener implements AlertDialog2.Callback  {
	final LoadableBalanceState owner;
	
	LoadableBalanceRetryListener(LoadableBalanceState owner) {
		this.owner=owner;
	}

	@Override
	public final void onOk() {
		// OK does not retry: it resets the flow and opens the failure page.
		CardFlowManager.getInstance().showLoadFailedPage();
	}

}
