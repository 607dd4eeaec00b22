/*
 * Handles the send-code reply on UpdatePwdInputTelNumActivity. "MCA00000" shows a fixed sent
 * message and opens UpdatePwdInputTelCodeActivity with extras under request code 16. Another code
 * shows RSP_MSG, and a null result shows the network error.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class UpdatePwdInputTelNumSendCallback implements HttpTaskQueue.Callback {
	final UpdatePwdInputTelNumActivity activity;

	UpdatePwdInputTelNumSendCallback(UpdatePwdInputTelNumActivity activity) {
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
			if (!"MCA00000".equals(resultMap.get("RSP_CD"))) {
			    activity.showToast(resultMap.get("RSP_MSG").toString());
			    // b_update_send is enabled again on each of the three paths, so the button is
			    // usable again whatever the outcome.
			    activity.b_update_send.setEnabled(true);
			} else {
				activity.showToast("验证码已发送，请在3分钟内输入");
				activity.b_update_send.setEnabled(true);
				activity.startActivityWithExtra(UpdatePwdInputTelCodeActivity.class,
			            null, activity.extras, 16);
			}
		} else {
		    if (activity.dialog.isShowing()) {
		        activity.dialog.hide();
		    }
		    activity.showToast(R.string.network_not_work2);
	        activity.b_update_send.setEnabled(true);
		}
	}
}
