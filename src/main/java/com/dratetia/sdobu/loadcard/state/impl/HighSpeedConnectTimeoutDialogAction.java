/*
 * OK handler for the mode-switch timeout dialog raised from HighSpeedConnectCallback.onClosed;
 * pressing OK shows the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class HighSpeedConnectTimeoutDialogAction implements MessageDialog.Callback {

	final HighSpeedConnectCallback owner;

	HighSpeedConnectTimeoutDialogAction(HighSpeedConnectCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
