/*
 * Runs QuickPayDialog.submitPayPassword on the handler's thread when message 0 arrives, which
 * QuickPayLoginCallback posts after a successful login. Other codes are ignored.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.os.Handler;
import android.os.Message;

/** 句柄 */
final class QuickPayHandler extends Handler
{
	final QuickPayDialog quickPayDialog;
	
	QuickPayHandler(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// 提交付款码密码
		case 0:
			quickPayDialog.submitPayPassword();
			break;
		}
	}
}
