/*
 * Pressing OK on a card-check error dialog opens the failure page and resets the flow to
 * UnavailableState.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class CardExistErrorListener implements MessageDialog.Callback  {
	final CardExistenceState owner;
	
	CardExistErrorListener(CardExistenceState owner) {
		this.owner=owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}

}
