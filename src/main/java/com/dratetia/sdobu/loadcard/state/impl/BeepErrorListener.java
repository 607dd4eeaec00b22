/*
 * Pressing OK on a beep error dialog opens the failure page, which resets the flow to
 * UnavailableState.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class BeepErrorListener implements MessageDialog.Callback {
	final BeepState owner;

	BeepErrorListener(BeepState owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
