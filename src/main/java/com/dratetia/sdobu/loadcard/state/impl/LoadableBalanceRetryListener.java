/*
 * Pressing OK on a loadable-balance error dialog opens the failure page and resets the flow to
 * UnavailableState; no request is sent again.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class LoadableBalanceRetryListener implements MessageDialog.Callback  {
	final LoadableBalanceState owner;
	
	LoadableBalanceRetryListener(LoadableBalanceState owner) {
		this.owner=owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}

}
