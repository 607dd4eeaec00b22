/*
 * Closes the given PopupWindow on click and does nothing else, unlike the refresh and select
 * listeners, which also act on the QuickPayDialog.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

/** 点击时关闭弹出框 */
final class PopupDismissOnClickListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;
	private final PopupWindow popupWindow;

	PopupDismissOnClickListener(QuickPayDialog quickPayDialog, PopupWindow popupWindow)
	{
		this.quickPayDialog = quickPayDialog;
		this.popupWindow = popupWindow;
	}


	@Override
	public final void onClick(View v)
	{
		popupWindow.dismiss();
	}
}
