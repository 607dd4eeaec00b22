/*
 * Handles the code-check reply on RegisterInputCodeActivity. "MCA00000" opens
 * RegisterSetLoginPwdActivity with extras3 under request code 40; otherwise it shows RSP_MSG or
 * the network error.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class RegisterInputCodeVerifyCallback implements HttpTaskQueue.Callback {
	final RegisterInputCodeActivity activity;
	
	RegisterInputCodeVerifyCallback(RegisterInputCodeActivity activity) {
		this.activity = activity;
    }

	@Override
	public final void onResult(Object result) {
		if (result != null) {
			// The dialog is dismissed before RSP_CD is checked, so it is already closed when the
			// next screen opens.
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if ("MCA00000".equals(resultMap.get("RSP_CD"))) {
			    activity.startActivityWithExtra(RegisterSetLoginPwdActivity.class, null,
			            activity.extras3, 40);
			} else {
				activity.showToast(resultMap.get("RSP_MSG").toString());
			}
		} else {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.showToast(R.string.network_not_work2);
		}
	}

}
