/*
 * Forwards every click to the static requestPayInit of the QuickPayDialog captured at
 * construction; the listener holds no other state.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/** 刷新动态付款码 */
final class QuickPayConfirmListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;

	QuickPayConfirmListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onClick(View view)
	{
		QuickPayDialog.requestPayInit(quickPayDialog);
	}
}
