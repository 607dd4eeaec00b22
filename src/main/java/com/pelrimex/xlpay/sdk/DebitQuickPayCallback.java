/*
 * Handles the HTTP reply to a debit quick-pay request. When RSP_CD is "MCA00000" it moves on to
 * bindCard; any other outcome hides the progress dialog and shows a message.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class DebitQuickPayCallback implements HttpTaskQueue.Callback {
	final DebitQuickPayActivity activity;
	
	DebitQuickPayCallback(DebitQuickPayActivity activity) {
		this.activity = activity;
    }

	@Override
	public final void onResult(Object result) {
		// A null result means no reply map arrived, so only the network error text can be shown.
		if (result != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if ("MCA00000".equals(resultMap.get("RSP_CD"))) {
				// On success the dialog is left showing for bindCard. Only failures hide it.
				DebitQuickPayActivity.bindCard(activity);
			} else {
				if (activity.dialog.isShowing()) {
					activity.dialog.hide();
				}
				activity.showToast(resultMap.get("RSP_MSG").toString());
			}
		} else {
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			activity.showToast(R.string.network_not_work2);
		}
	}

}
