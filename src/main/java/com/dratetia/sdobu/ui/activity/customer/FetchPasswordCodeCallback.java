/*
 * Handles the reply to a request for a password-reset verification code. A network failure is
 * logged and resets the activity's verifyCodeTimer. A reply cancels the wait dialog, then either
 * toasts that the SMS was sent or passes the server message to showSendCodeFailed.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.util.Log;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class FetchPasswordCodeCallback
    extends ResponseHandler
{

    final FetchPasswordActivity activity;

    FetchPasswordCodeCallback(FetchPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        Log.i("vcode", "请求失败");
        activity.verifyCodeTimer.reset();
    }

    @Override
    public final void onSuccess(Object responseData) {

        BaseIResponse result = (BaseIResponse) responseData;

        // Cancelled before the success check, so both reply outcomes close the wait dialog;
        // onFailure does not cancel it.
        activity.timeWaitUtils.cancel();

        Logger.logInfo(activity.getApplicationContext(), "获取验证码返回[code]" + result.getMessage());
        if (result.isSuccess()) {

            ToastUtils.showToast(activity, "验证短信已发送成功，请注意查收");

        } else {

            FetchPasswordActivity.showSendCodeFailed(activity, result.getMessage());

        }

    }

}
