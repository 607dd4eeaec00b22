/*
 * Click handler that opens LoginActivity from the QuickPayDialog through its openActivity, passing
 * true as the second argument.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

import com.pelrimex.xlpay.sdk.LoginActivity;

/** 跳转登录 */
final class LoginRedirectListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;

	LoginRedirectListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onClick(View v)
	{
		quickPayDialog.openActivity(LoginActivity.class, true);
	}
}
