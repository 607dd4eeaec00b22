/*
 * Dismisses the popup and then calls QuickPayDialog.requestPayInit, so the payment initialisation
 * request starts only after the popup has closed.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

/** 同意获取动态付款码 */
final class PopupDismissRefreshListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;
	private final PopupWindow popupWindow;

	PopupDismissRefreshListener(QuickPayDialog quickPayDialog, PopupWindow popupWindow)
	{
		this.quickPayDialog = quickPayDialog;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View v)
	{
		popupWindow.dismiss();
		QuickPayDialog.requestPayInit(quickPayDialog);
	}
}
