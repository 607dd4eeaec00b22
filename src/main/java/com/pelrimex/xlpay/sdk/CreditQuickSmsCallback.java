/*
 * Handles the reply to a verification-code request on the credit quick pay screen. Every path
 * hides the progress dialog, shows a toast and re-enables the send button. Only a reply with
 * RSP_CD "MCA00000" also starts the countdown.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 短信验证码回调：
 * 处理服务端返回结果，成功则启动倒计时，失败则恢复按钮状态
 */
final class CreditQuickSmsCallback implements HttpTaskQueue.Callback {
	final CreditQuickPayActivity activity;
	CreditQuickSmsCallback(CreditQuickPayActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onResult(Object obj) {
        // A null result is treated as a network failure and the method returns without reading any
        // reply fields.
        if (obj == null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
            activity.sendCodeButton.setEnabled(true);
            return;
        }
        if (activity.dialog.isShowing()) {
            activity.dialog.hide();
        }

        Map res = (Map) obj;
        // 判断是否发送成功
        if (!"MCA00000".equals(res
                .get("RSP_CD"))) {
            // On the error path RSP_MSG must be present, because toString is called on it
            // directly.
            activity.showToast(res.get("RSP_MSG").toString());
            activity.sendCodeButton.setEnabled(true);// 重新激活按钮
        } else {
            activity.countdown.start();// 开始倒计时
            activity.showToast("验证码已发送，请在3分钟内输入");
            activity.sendCodeButton.setEnabled(true);// 重新激活按钮
        }
    }
}
