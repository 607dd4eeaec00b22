/*
 * Handles the registration authentication reply. "MCA00000" shows the success tip through
 * showSuccessTip, another code shows RSP_MSG, and a null result shows the network error; the
 * dialog is dismissed in every case.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class RegisterAuthenResponseCallback implements HttpTaskQueue.Callback {
	final RegisterAuthenNActivity activity;

	RegisterAuthenResponseCallback(RegisterAuthenNActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		if (result != null) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if ("MCA00000".equals(resultMap.get("RSP_CD"))) {
				// For channel "SDK" the tip is shown as it is. Any other channel, an empty one
				// included, first puts COMTO "4" and Gesture "2" into extras2.
				if (activity.channel.length() > 0
				        && activity.channel.equals("SDK")) {
					RegisterAuthenNActivity.showSuccessTip(activity, "注册成功！");
				} else {
					activity.extras2.putString("COMTO", "4");
					activity.extras2.putString("Gesture", "2");
					RegisterAuthenNActivity.showSuccessTip(activity, "注册成功！");
				}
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
