/*
 * Handles the quick-payment response. On the success code it adds PAYPWD to the extras and
 * finishes the dialog with REQ_QUICK_PAY_DIALOG as the result code, carrying those extras to the
 * caller. On any other code it shows the server message in the error tip dialog and keeps the
 * dialog open for another try.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/** 支付回调 */
final class QuickPayPayCallback implements HttpTaskQueue.Callback
{
	final QuickPayDialog quickPayDialog;

	QuickPayPayCallback(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onResult(Object obj)
	{
		if (obj == null || "".equals(obj))
		{
			quickPayDialog.dialog.hide();
			QuickPayDialog.showNetworkErrorDialog(quickPayDialog);
			return;
		}

		Map<String, Object> map = (Map) obj;

		// payType is set from RSP_MSG before the code check and serves as the error text in the
		// failure branch.
		quickPayDialog.payType = map.get("RSP_MSG").toString();
		if ("MCA00000".equals(map.get("RSP_CD")))
		{
			Intent intent = new Intent();
			quickPayDialog.extras.putString("PAYPWD", quickPayDialog.payPassword);
			intent.putExtras(quickPayDialog.extras);
			quickPayDialog.setResult(MixPayMainActivity.REQ_QUICK_PAY_DIALOG, intent);
			quickPayDialog.finish();
		}
		else
		{
			quickPayDialog.dialog.hide();
			QuickPayDialog.showErrorTipDialog(quickPayDialog, quickPayDialog.payType, 0);
		}
	}
}
