/*
 * OK handler for every error dialog that GetCardBalanceState.showErrorDialog opens, whether it
 * came from a send exception, a failed reply, a timeout or a disconnect; it shows the load-failed
 * page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class CardBalanceErrorDialogAction implements MessageDialog.Callback {

	final GetCardBalanceState owner;

	CardBalanceErrorDialogAction(GetCardBalanceState owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
