/*
 * Handles the code-check reply on UpdatePwdInputTelCodeActivity and routes by nextOperType. "3"
 * opens FindLoginPwdByIDActivity and "2" opens FindLoginPwdBySecurityActivity, both under request
 * code 16; "4" opens FindPayPwdInputActivity under 40.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class UpdatePwdInputTelCodeRouteCallback implements HttpTaskQueue.Callback {
	final UpdatePwdInputTelCodeActivity activity;

	UpdatePwdInputTelCodeRouteCallback(UpdatePwdInputTelCodeActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onResult(Object result) {
		if (result != null) {
			// hide() keeps the dialog instance in place, unlike the dismiss() used by the
			// registration callbacks.
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if ("MCA00000".equals(resultMap.get("RSP_CD"))) {
				// On success, any other nextOperType opens nothing and shows no message. Every
				// target screen gets the same extras bundle.
				if (activity.nextOperType.equals("3")) {
					activity.startActivityWithExtra(FindLoginPwdByIDActivity.class,
				            null, activity.extras, 16);
				} else if (activity.nextOperType.equals("2")) {
					activity.startActivityWithExtra(FindLoginPwdBySecurityActivity.class,
				            null, activity.extras, 16);
				} else if (activity.nextOperType.equals("4")) {
					activity.startActivityWithExtra(FindPayPwdInputActivity.class,
				            null, activity.extras, 40);
				}
			} else {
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
