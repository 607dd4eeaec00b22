/*
 * Handles the server's reply to a registration request for RegisterActivity, using the activity's
 * shared timeWaitUtils to end the wait. On a network failure, onFailure logs it and shows an error
 * through showMessageAndDismiss. On a reply, onSuccess cancels the wait and logs the result, then
 * branches on isSuccess and on the result code in getData. Each known code shows a toast, opens
 * the next screen and finishes registration; a rejected reply goes to
 * RegisterActivity.showVerifyCodeError with the server message.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.util.Log;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.register.RegisterIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.VerifyCodeActivity_;

final class RegisterCallback extends ResponseHandler {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        Log.i("login", "注册失败");
        this.activity.timeWaitUtils.showMessageAndDismiss("注册失败，网络错误");
    }

    @Override
    public final void onSuccess(Object responseObj) {
        RegisterIResponse response = (RegisterIResponse) responseObj;
        this.activity.timeWaitUtils.cancel();
        // The log line records isSuccess and the server message before the branch, so rejected
        // replies are logged too.
        Logger.logInfo(this.activity.getApplicationContext(),
                "[success]" + response.isSuccess() + " [message] " + response.getMessage());
        Intent intent;
        if (response.isSuccess()) {
            String s = response.getData();
            // Codes 1000 and 3000 both send the user back to VerifyCodeActivity_, and 2000 sends
            // them to the login screen. A code outside these four leaves the registration screen
            // open with no toast.
            if (s.equals("0000")) {
                ToastUtils.showToast(this.activity, "注册成功");
                intent = new Intent();
                intent.setClass(this.activity, RegisterSuccessActivity_.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (s.equals("1000")) {
                ToastUtils.showToast(this.activity, "注册失败，输入信息无效");
                intent = new Intent();
                intent.setClass(this.activity, VerifyCodeActivity_.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (s.equals("2000")) {
                ToastUtils.showToast(this.activity, "电话号码已被注册");
                intent = new Intent();
                intent.setClass(this.activity, CguLoginActivity_.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (s.equals("3000")) {
                ToastUtils.showToast(this.activity, "验证码已过期");
                intent = new Intent();
                intent.setClass(this.activity, VerifyCodeActivity_.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        } else {
            RegisterActivity.showVerifyCodeError(this.activity, response.getMessage());
        }
    }
}
