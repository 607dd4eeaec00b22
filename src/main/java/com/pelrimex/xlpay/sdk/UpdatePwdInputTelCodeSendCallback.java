/*
 * Handles the send-code reply on UpdatePwdInputTelCodeActivity. "MCA00000" starts timer and shows
 * a fixed sent message, another code shows RSP_MSG, and a null result shows the network error.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class UpdatePwdInputTelCodeSendCallback implements HttpTaskQueue.Callback {
	final UpdatePwdInputTelCodeActivity activity;

	UpdatePwdInputTelCodeSendCallback(UpdatePwdInputTelCodeActivity activity) {
		this.activity = activity;
    }

    @Override
	public final void onResult(Object result) {
        if (result != null) {
            // The dialog is hidden on every path before any message appears, and hide() leaves the
            // dialog instance in place, unlike dismiss().
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
    		@SuppressWarnings("unchecked")
    		Map<String, Object> resultMap = (Map<String, Object>) result;
            if (!"MCA00000".equals(resultMap.get("RSP_CD"))) {
                activity.showToast(resultMap.get("RSP_MSG").toString());
            } else {
                activity.timer.start();
                activity.showToast("验证码已发送，请在3分钟内输入");
            }
        } else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }

}
