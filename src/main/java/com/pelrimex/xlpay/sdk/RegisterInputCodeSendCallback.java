/*
 * Handles the send-code reply on RegisterInputCodeActivity. "MCA00000" starts countDownTimer and
 * shows a fixed sent message, while any other code shows the reply's RSP_MSG.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class RegisterInputCodeSendCallback implements HttpTaskQueue.Callback {
	final RegisterInputCodeActivity activity;
	
	RegisterInputCodeSendCallback(RegisterInputCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		// The dialog is dismissed on both the null and non-null paths before any message appears.
		if (result != null) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if (!"MCA00000".equals(resultMap.get("RSP_CD"))) {
				activity.showToast(resultMap.get("RSP_MSG").toString());
			} else {
				activity.countDownTimer.start();
				activity.showToast("验证码已发送，请在3分钟内输入");
			}
		} else {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.showToast(R.string.network_not_work2);
		}
	}

}
