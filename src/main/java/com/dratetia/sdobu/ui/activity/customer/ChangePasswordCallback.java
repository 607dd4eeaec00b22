/*
 * Handles the server reply to a change-password request from ChangePasswordActivity. A network
 * failure is only logged. On a successful envelope, the data string is the result code. "0000"
 * shows a success toast, marks the user logged out, and opens CguLoginActivity_ in place of this
 * screen so the user signs in again. Codes 1000, 2000 and 3000 each toast their own message.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class ChangePasswordCallback
    extends ResponseHandler
{

    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        Logger.logError("changepassword", "请求失败,网络连接错误", null);
    }

    @Override
    public final void onSuccess(Object responseData) {

        CommonIResponse result = (CommonIResponse) responseData;

        // When isSuccess is false, or the code is none of the four, no toast is shown and the
        // screen stays as it is.
        if (result.isSuccess()) {
            Logger.logInfo(activity.getApplicationContext(), "修改密码返回[code]" + result.getData());
            String resultCode = result.getData();

            if (resultCode.equals("0000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "修改密码成功,请重新登录");

                // The logged-in state is cleared before the login screen starts, so that screen
                // opens logged out.
                activity.setLoggedIn(false);

                // 重新登录
                Intent intent1 = new Intent();
                intent1.setClass(activity, CguLoginActivity_.class);
                activity.startActivity(intent1);
                activity.finish();

            } else if (resultCode.equals("1000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "参数不完整");
            } else if (resultCode.equals("2000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "用户状态异常");
            } else if (resultCode.equals("3000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "旧密码错误");
            }
        }

    }

}
