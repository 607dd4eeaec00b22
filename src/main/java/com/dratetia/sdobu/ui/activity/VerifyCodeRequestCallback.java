/*
 * Handles the reply to a request for a verification code. The timeWaitUtils wait is cancelled in
 * every case, a transport failure also resets the send-code view, and a reply flagged unsuccessful
 * goes to showSendFailedToast.
 */
package com.dratetia.sdobu.ui.activity;

import android.util.Log;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

/**
 * 请求获取验证码的接口监听
 *
 */
final class VerifyCodeRequestCallback extends ResponseHandler {

    private final VerifyCodeActivity activity;

    VerifyCodeRequestCallback(final VerifyCodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Log.i("login", "请求失败");
        // getCodeView is reset only on transport failure; an unsuccessful server reply leaves it
        // as it is.
        activity.getCodeView.reset();
        activity.timeWaitUtils.cancel();
    }

    @Override
    public void onSuccess(final Object iResponse) {
        BaseIResponse bir = (BaseIResponse) iResponse;
        // 取消弹出的等待进度条
        activity.timeWaitUtils.cancel();
        Logger.logInfo(activity.getApplicationContext(), "获取验证码返回[code]"
                + bir.getMessage());
        // On failure the server's message is handed to showSendFailedToast.
        if (bir.isSuccess()) {
            // 成功获得验证码
            ToastUtils.showToast(activity, "验证短信已发送成功，请注意查收");
        } else {
            VerifyCodeActivity.showSendFailedToast(activity, bir.getMessage());
        }
    }

}
