/*
 * Shows the soft keyboard of the payment password input and then gives that input focus, so
 * tapping the bound view starts password entry.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/** 点击文本框时获取焦点，并弹出软键盘 */
final class PasswordFocusClickListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;

	PasswordFocusClickListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onClick(View v)
	{
		quickPayDialog.payPasswordInput.showKeyboard();
		quickPayDialog.payPasswordInput.requestFocus();
	}
}
