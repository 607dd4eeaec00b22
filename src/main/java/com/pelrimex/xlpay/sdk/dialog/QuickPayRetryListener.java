package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/** 读取异常时重试按钮监听事件 */
final class QuickPayRetryListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;

	QuickPayRetryListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onClick(View view)
	{
		QuickPayDialog.showGiveUpPayDialog(quickPayDialog);
	}
}
