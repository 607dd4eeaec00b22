/*
 * Handles the reply to a request for an SMS verification code on the debit quick-pay form. Every
 * outcome hides the dialog if it is shown and re-enables the send button. Only the success code
 * also starts the activity's countdown timer and shows a toast saying the code was sent and must
 * be entered within three minutes.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class DebitQuickPaySmsCallback implements HttpTaskQueue.Callback {
    final DebitQuickPayActivity activity;

    DebitQuickPaySmsCallback(DebitQuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }

            Map response = (Map) result;
            String respCode = "MCA00000";

            if (!respCode.equals(response.get("RSP_CD"))) {
                activity.showToast(response.get("RSP_MSG").toString());
                activity.sendCodeButton.setEnabled(true);
                return;
            }

            // The countdown starts only after the server confirms the send, never on an error or a
            // null result.
            activity.countDownTimer.start();
            activity.showToast("验证码已发送，请在3分钟内输入");
            activity.sendCodeButton.setEnabled(true);
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
            activity.sendCodeButton.setEnabled(true);
        }
    }
}
