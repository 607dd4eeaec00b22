/*
 * OK handler for the link-dropped dialog opened by HighSpeedConnectCallback.onReady; pressing OK
 * shows the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class HighSpeedDisconnectDialogAction implements MessageDialog.Callback {

	final HighSpeedConnectCallback owner;

	HighSpeedDisconnectDialogAction(HighSpeedConnectCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
