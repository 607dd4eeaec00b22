/*
 * Handles the login response that comes before a quick payment. On the success code it stores
 * OCX_KEY, the stored login public certificate and SYSTM in the dialog, and sets that certificate
 * as the password input's public key. It then posts message 0 so that QuickPayHandler submits the
 * password. Any failure hides the loading dialog and shows either the network error dialog or the
 * server message.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.util.Log;

import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

/** 登录回调 */
final class QuickPayLoginCallback implements HttpTaskQueue.Callback
{
	final QuickPayDialog quickPayDialog;

	QuickPayLoginCallback(QuickPayDialog quickPayDialog)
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
		}
		else
		{
			Map<String, Object> map = (Map) obj;

			// RSP_MSG is read before the code check, so even a successful response must contain
			// it.
			quickPayDialog.payExtra = map.get("RSP_MSG").toString();

			Log.i("res.get(RSP_CD)", map.get("RSP_CD").toString());
			if ("MCA00000".equals(map.get("RSP_CD")))
			{
				quickPayDialog.payResult = ((String) map.get("OCX_KEY"));
				quickPayDialog.payDesc = UserInfoStore.getString(quickPayDialog.context, "login_pubcert");
				quickPayDialog.rawPassword = ((String) map.get("SYSTM"));
				// The public key is set before the length check, so the submit step later finds
				// the input already keyed.
				quickPayDialog.payPasswordInput.setPublicKey(quickPayDialog.payDesc);

				// An empty password stops the flow with a prompt instead of submitting.
				if (quickPayDialog.payPasswordInput.getLength() == 0)
				{
					quickPayDialog.dialog.hide();
					quickPayDialog.showToast(R.string.pay_input_password);
				}
				else
				{
					quickPayDialog.handler.sendEmptyMessage(0);
				}
			}
			else
			{
				quickPayDialog.dialog.hide();
				quickPayDialog.showToast(quickPayDialog.payExtra);
			}
		}
	}

}
