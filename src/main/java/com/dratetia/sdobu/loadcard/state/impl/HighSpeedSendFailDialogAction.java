/*
 * OK handler for the failure dialog HighSpeedRecvCallback shows when the reply on channel 81 is
 * null or 7501; pressing OK shows the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class HighSpeedSendFailDialogAction implements MessageDialog.Callback {

	final HighSpeedRecvCallback owner;

	HighSpeedSendFailDialogAction(HighSpeedRecvCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
