/*
 * Handles the server's reply to a verification code check. A transport failure is only logged, and
 * a reply flagged unsuccessful goes to showMaintenanceToast. A successful reply branches on its
 * data code: "0000" moves on to registration with the entered phone and code, "0001" reopens the
 * phone field and send-code button, and the other listed codes only show toasts.
 */
package com.dratetia.sdobu.ui.activity;

import android.content.Intent;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.customer.RegisterActivity_;

/**
 * 验证验证码的接口回调监听
 *
 */
final class VerifyCodeCheckCallback extends ResponseHandler {

    private final VerifyCodeActivity activity;

    VerifyCodeCheckCallback(final VerifyCodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // No toast or view reset happens here, so a timeout gives the user no visible feedback.
        Logger.logInfo(activity, "请求发送验证码失败，请求超时");
    }

    @Override
    public void onSuccess(final Object iResponse) {
        CommonIResponse comiResponse = (CommonIResponse) iResponse;
        Logger.logInfo(activity.getApplicationContext(), "[success]"
                + comiResponse.isSuccess() + " [message] " + comiResponse.getMessage()
                + " [data] " + comiResponse.getData());
        if (comiResponse.isSuccess()) {
            // 响应成功情况的处理
            String responseCode = comiResponse.getData();
            Logger.logInfo(activity, "执行短信校验成功[code]" + responseCode);
            // The code is compared with fixed strings, and a code matching none of them produces
            // no toast or other action.
            if (responseCode.equals("0000")) {
                ToastUtils.showToast(activity, "短信校验成功");
                Intent intent = new Intent();
                intent.setClass(activity, RegisterActivity_.class);
                String phone = activity.phoneInput.getText().toString();
                String authCode = activity.verifyCodeInput.getText().toString();
                // Phone and code are read from the input fields at this moment and passed to
                // RegisterActivity_ under the keys "phone" and "authCode". The current page is
                // then finished.
                intent.putExtra("phone", phone);
                intent.putExtra("authCode", authCode);
                activity.startActivity(intent);
                activity.finish();
            } else if (responseCode.equals("0001")) {
                ToastUtils.showToast(activity, "该手机已被注册");
                // Puts savedKeyListener back on the phone field and makes the send-code view
                // clickable and reset again, so another number can be tried.
                activity.phoneInput.setKeyListener(activity.savedKeyListener);
                //重置发送验证码按钮
                activity.getCodeView.setClickable(true);
                activity.getCodeView.reset();
            } else if (responseCode.equals("1000")) {
                ToastUtils.showToast(activity, "验证错误");
            } else if (responseCode.equals("2000")) {
                // Codes "2000" and "3000" show the same toast text.
                ToastUtils.showToast(activity, "验证码已过期");
            } else if (responseCode.equals("3000")) {
                ToastUtils.showToast(activity, "验证码已过期");
            }
        } else {
            // A failed response hands the server's message to showMaintenanceToast.
            VerifyCodeActivity.showMaintenanceToast(activity, comiResponse.getMessage());
        }
    }

}
