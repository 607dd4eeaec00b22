package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.AlertDialog2;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class CardExistErrorListener implements AlertDialog2.Callback  {
	final CardExistenceState owner;
	
	CardExistErrorListener(CardExistenceState owner) {
		this.owner=owner;
	}

	@Override
	public final void onOk() {
		// OK resets the flow and opens the failure page.
		CardFlowManager.getInstance().showLoadFailedPage();
	}

}
