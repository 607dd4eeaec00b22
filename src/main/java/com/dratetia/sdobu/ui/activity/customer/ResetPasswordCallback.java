/*
 * Handles the reset-password reply. On a successful response it closes the wait dialog, maps the
 * returned code to a toast and a next screen, starts that screen and finishes the reset activity.
 * Failures are only logged.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class ResetPasswordCallback extends ResponseHandler {
    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity resetActivity) {
        this.activity = resetActivity;
    }

    @Override
    public final void onFailure() {
        Logger.logInfo(activity, "登录请求失败,网络连接错误");
    }

    @Override
    public final void onSuccess(Object result) {
        CommonIResponse response = (CommonIResponse) result;
        // If isSuccess is false, nothing is done.
        if (response.isSuccess()) {
            Logger.logInfo(activity.getApplicationContext(), "重置密码返回返回[code]" + response.getData());
            activity.waitDialog.cancel();
            Intent intent = new Intent();
            String code = response.getData();
            if (code.equals("0000")) {
                // The Thread is only passed as a Runnable; runOnUiThread calls its run, which runs
                // PasswordResetToast on the UI thread without starting a thread.
                activity.runOnUiThread(new Thread(new PasswordResetToast(this)));
                intent.setClass(activity, CguLoginActivity_.class);
            } else if (code.equals("1000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "参数不完整");
                intent.setClass(activity, FetchPasswordActivity_.class);
            } else if (code.equals("2000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "该手机号未注册");
                intent.setClass(activity, CguLoginActivity_.class);
            } else if (code.equals("3000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "验证码已过期");
                intent.setClass(activity, FetchPasswordActivity_.class);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
