/*
 * OK handler for the expired-login dialog from QueryBindObuCallback; pressing OK sends UI message
 * 30 with no payload.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class ReloginDialogAction implements MessageDialog.Callback {

	final QueryBindObuCallback owner;

	ReloginDialogAction(QueryBindObuCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().sendUiMessage(30, null);
	}
}
