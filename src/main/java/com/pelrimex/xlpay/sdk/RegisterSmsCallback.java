/*
 * Handles the reply to the registration verification-code request. Every path dismisses the dialog
 * and re-enables getCodeButton. A null reply shows a network toast and a reply without "MCA00000"
 * shows its RSP_MSG. Success shows a confirmation toast and starts RegisterInputCodeActivity with
 * extras4.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 注册短信验证码回调：
 * 处理发送结果，成功则进入输入验证码页面。
 */
final class RegisterSmsCallback implements HttpTaskQueue.Callback {
	final RegisterInputPhoneActivity activity;
	RegisterSmsCallback(RegisterInputPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
    public final void onResult(Object obj) {
        if (obj == null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            activity.showToast(R.string.network_not_work2);
            activity.getCodeButton.setEnabled(true);
            return;
        }
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        Map res = (Map) obj;
        if (!"MCA00000".equals(res.get("RSP_CD"))) {
            activity.showToast(res.get("RSP_MSG").toString());
            activity.getCodeButton.setEnabled(true);
        } else {
            activity.showToast("验证码已发送，请在3分钟内输入");
            activity.getCodeButton.setEnabled(true);
            // Request code 40 marks the result that comes back from the code-entry screen.
            activity.startActivityWithExtra(
                        RegisterInputCodeActivity.class, null, activity.extras4, 40);
        }
    }
}
