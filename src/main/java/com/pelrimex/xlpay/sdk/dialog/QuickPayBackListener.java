/*
 * Forwards every click, whatever view it comes from, to the static showGiveUpPayDialog of the
 * QuickPayDialog captured at construction.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/** 返回按钮监听事件：提示放弃付款 */
final class QuickPayBackListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;

	QuickPayBackListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onClick(View view)
	{
		QuickPayDialog.showGiveUpPayDialog(quickPayDialog);
	}
}
