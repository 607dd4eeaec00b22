/*
 * Handles the reply to SMS-code verification in the password-reset flow. Any reply cancels the
 * wait dialog. When the envelope succeeds, its data string is a status code. Only "0001" moves on:
 * it opens ResetPasswordActivity_ with the entered phone and code as extras, then finishes this
 * screen. Codes 0000, 1000, 2000 and 3000 show toasts, and an unsuccessful envelope goes to
 * showVerifyCodeError with the server message.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.util.Log;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class FetchPasswordVerifyCallback
    extends ResponseHandler {

    final FetchPasswordActivity activity;

    FetchPasswordVerifyCallback(FetchPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        // A network failure is only logged; the wait dialog is not cancelled on this path.
        Log.i("login", "短信校验请求失败");
    }

    @Override
    public final void onSuccess(Object responseData) {

        CommonIResponse result = (CommonIResponse) responseData;

        activity.timeWaitUtils.cancel();

        Logger.logInfo(activity.getApplicationContext(), "[success]" + result.isSuccess() + " [message] "
                + result.getMessage());
        if (result.isSuccess()) {
            String message = result.getData();
            Logger.logInfo(activity, "执行短信校验成功[code]" + message);

            // Here success is "0001", not "0000" as in the login and change-password callbacks;
            // "0000" means the user is not registered.
            if (message.equals("0001")) {
            	// 验证成功，跳转密码页面
            	ToastUtils.showToast(activity, "短信校验成功");

                Intent intent = new Intent();
                intent.setClass(activity, ResetPasswordActivity_.class);

                // Phone and code are read from the fields when the reply arrives and passed as the
                // extras "phone" and "authCode", which ResetPasswordActivity.submit reads.
                String phone = activity.phoneEdit.getText().toString();
                String authCode = activity.verifyCodeEdit.getText().toString();
                intent.putExtra("phone", phone);
                intent.putExtra("authCode", authCode);

                activity.startActivity(intent);
                activity.finish();
            } else if (message.equals("0000")) {
            	ToastUtils.showToast(activity, "用户未注册");
            } else if (message.equals("1000")) {
            	ToastUtils.showToast(activity, "验证失败，请重新输入");
            } else if (message.equals("2000")) {
                ToastUtils.showToast(activity, "验证码已经失效");
            } else if (message.equals("3000")) {
                // 验证码已经过期
            	ToastUtils.showToast(activity, "验证码已经失效");
            }

        } else {

            FetchPasswordActivity.showVerifyCodeError(activity, result.getMessage());

        }

    }

}
