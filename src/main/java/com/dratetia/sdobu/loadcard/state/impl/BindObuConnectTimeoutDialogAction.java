/*
 * OK handler for the connect-timeout dialog opened by BindObuConnectCallback.onClosed; pressing OK
 * ends the flow on the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class BindObuConnectTimeoutDialogAction implements MessageDialog.Callback {

	final BindObuConnectCallback owner;

	BindObuConnectTimeoutDialogAction(BindObuConnectCallback owner) {
		this.owner = owner;
	}

	// 跳转到加载失败页面
	@Override
	public final void onOk() {
		CardFlowManager.getInstance().showLoadFailedPage();
	}
}
