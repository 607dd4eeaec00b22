/*
 * OK handler for the dialog opened by BindObuConnectCallback.onReady; pressing OK sends the card
 * flow to the load-failed page, the same end as the timeout case.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class BindObuDisconnectDialogAction implements MessageDialog.Callback {

	final BindObuConnectCallback owner;

	BindObuDisconnectDialogAction(BindObuConnectCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
