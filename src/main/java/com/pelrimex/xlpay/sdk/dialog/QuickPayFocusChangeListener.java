/*
 * Calls QuickPayDialog.hideKeyboard when the watched view gains focus; losing focus does nothing.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/** 密码获得焦点时触发监听 */
final class QuickPayFocusChangeListener implements View.OnFocusChangeListener
{
	final QuickPayDialog quickPayDialog;

	QuickPayFocusChangeListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			quickPayDialog.hideKeyboard();
		}
	}
}
