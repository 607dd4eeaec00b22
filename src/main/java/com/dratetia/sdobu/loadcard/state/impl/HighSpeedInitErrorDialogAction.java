/*
 * OK handler for the dialog ChangeHighSpeedState shows when sending the high-speed command throws;
 * pressing OK shows the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class HighSpeedInitErrorDialogAction implements MessageDialog.Callback {

	final ChangeHighSpeedState owner;

	HighSpeedInitErrorDialogAction(ChangeHighSpeedState owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
