/*
 * Opens the login-password recovery screen of the separately installed com.pelrimex.xlpay app,
 * passing COMTO "SDK" and the dialog's user id and number. If the launch throws, for example
 * because no such activity can be resolved, the XLpay_first toast is shown instead.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrimex.xlpay.sdk.R;

/** 找回登录密码 */
final class FindLoginPwdListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;

	FindLoginPwdListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			Intent intent = new Intent();
			intent.setClassName("com.pelrimex.xlpay", "com.pelrimex.xlpay.FindLoginPwdPhoneActivity");
			Bundle bundle = new Bundle();
			bundle.putString("COMTO", "SDK");
			bundle.putString("SDK_USRID", quickPayDialog.userId);
			bundle.putString("SDK_USRNO", quickPayDialog.userNo);
			intent.putExtras(bundle);
			quickPayDialog.startActivity(intent);
		}
		catch (Exception e)
		{
			quickPayDialog.showToast(R.string.XLpay_first);
			e.printStackTrace();
		}
	}
}
