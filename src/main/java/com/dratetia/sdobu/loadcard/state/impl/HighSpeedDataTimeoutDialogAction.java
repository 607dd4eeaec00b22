/*
 * OK handler for the timeout dialog opened by HighSpeedRecvCallback.handleRawData; pressing OK
 * shows the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class HighSpeedDataTimeoutDialogAction implements MessageDialog.Callback {

	final HighSpeedRecvCallback owner;

	HighSpeedDataTimeoutDialogAction(HighSpeedRecvCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
