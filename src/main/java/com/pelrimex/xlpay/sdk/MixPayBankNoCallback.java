/*
 * Handles the reply for the mixed payment screen. When RSP_CD is "MCA00000" it stores BANK_TN_NO
 * in unionpayTn if that key is present, then sends message 12 to payHandler. A failure shows
 * RSP_MSG only if that key exists.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class MixPayBankNoCallback implements HttpTaskQueue.Callback {
    final MixPayMainActivity activity;

	MixPayBankNoCallback(MixPayMainActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onResult(Object result) {
		// The dialog is dismissed before any check, so it closes even when the result is null or
		// an empty string, which are both handled as a network error.
		if (activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		if (result != null && !"".equals(result)) {
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if (resultMap.containsKey("RSP_CD")) {
				if ("MCA00000".equals(resultMap.get("RSP_CD").toString())) {
					if (resultMap.containsKey("BANK_TN_NO")) {
						activity.unionpayTn = resultMap.get("BANK_TN_NO").toString();
					}
					activity.payHandler.sendEmptyMessage(12);
				} else if (resultMap.containsKey("RSP_MSG")) {
					activity.showToast(resultMap.get("RSP_MSG").toString());
				}
			}
		} else {
			activity.showToast(R.string.network_not_work2);
		}
	}

}
