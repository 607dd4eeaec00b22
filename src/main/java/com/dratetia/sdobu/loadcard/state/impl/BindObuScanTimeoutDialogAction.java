/*
 * OK handler for the scan-timeout dialog from BindObuScanCallback.onScanStopped; pressing OK ends
 * the flow on the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class BindObuScanTimeoutDialogAction implements MessageDialog.Callback {

	final BindObuScanCallback owner;

	BindObuScanTimeoutDialogAction(BindObuScanCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onOk() {
		// 进入加载失败页面
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
