/*
 * Handles the payment HTTP reply. A null or empty reply shows the network error dialog, an RSP_CD
 * other than MCA00000 shows the find-pay-password dialog with RSP_MSG, and MCA00000 maps
 * cardAction to a handler message.
 */
package com.pelrimex.xlpay.sdk.dialog;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class AccountPayPaymentCallback implements HttpTaskQueue.Callback {
	final AccountPayActivity activity;

	AccountPayPaymentCallback(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object res1) {
		if (res1 == null || "".equals(res1)) {
			activity.dialog.hide();
			AccountPayActivity.showNetworkErrorDialog(activity);
			return;
		}
		Map<String, Object> res = (Map<String, Object>) res1;
		activity.payRspMsg = res.get("RSP_MSG").toString();
		if ("MCA00000".equals(res.get("RSP_CD"))) {
			// account_pay or account_sharing sends 1 and payAgain sends 2; any other non-empty
			// action resends whatever resultCode already held, and a null or empty action sends
			// nothing.
			if (activity.cardAction != null && !activity.cardAction.equals("")) {
				if (activity.cardAction.equals("account_pay") || activity.cardAction.equals("account_sharing")) {
					activity.resultCode = 1;
				} else if (activity.cardAction.equals("payAgain")) {
					activity.resultCode = 2;
				}
				activity.handler.sendEmptyMessage(activity.resultCode);
			}
		} else {
			activity.dialog.hide();
			AccountPayActivity.showFindPayPwdDialog(activity, activity.payRspMsg);
		}
	}
}
