/*
 * Handles the answer to the reset-password request of UpdatePwdActivity. It closes the activity's
 * progress dialog, then either moves on to UpdateResultActivity or shows the server's message,
 * working directly on the activity's dialog, fields, extras and helpers. A null result stands for
 * no answer and only produces the network-failure toast.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class ResetPayPwdResultCallback implements HttpTaskQueue.Callback {
	final UpdatePwdActivity activity;

	ResetPayPwdResultCallback(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		if (result != null) {
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			// Both password fields are cleared on every non-null response, so typed passwords
			// never survive either outcome.
			if (!"MCA00000".equals(resultMap.get("RSP_CD"))) {
				activity.et_update_pwd.clear();
				activity.et_update_pwd_too.clear();
				// On failure, focus returns to the first password field for re-entry.
				activity.et_update_pwd.requestFocus();
				activity.showToast(resultMap.get("RSP_MSG").toString());
			} else {
				activity.et_update_pwd.clear();
				activity.et_update_pwd_too.clear();
				// On success, extras is passed to the result screen with request code 16.
				activity.startActivityWithExtra(UpdateResultActivity.class, null,
				        activity.extras, 16);
			}
		} else {
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			activity.showToast(activity
			        .getString(R.string.network_not_work2));
		}
	}

}
