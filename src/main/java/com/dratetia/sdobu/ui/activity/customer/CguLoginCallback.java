/*
 * Handles the server's reply to a login request from CguLoginActivity. A network failure logs an
 * error, dismisses the wait indicator and shows a network-error toast. A reply also dismisses the
 * indicator, then branches on the code inside the response data. Only code "0000" saves
 * pendingPhone to the login history, marks the activity logged in, writes token, nickname,
 * customer id and the activeObuPermission flag into settings, seeds CardFlowManager, and finishes
 * with result 1. Every other outcome only shows a toast and leaves the screen open.
 */
package com.dratetia.sdobu.ui.activity.customer;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.model.login.LoginIResponse;
import com.dratetia.sdobu.model.login.LoginResult;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class CguLoginCallback
    extends ResponseHandler
{

    /**
     * Owning activity; every branch reads its context for toasts, and the handlers also use its
     * waitUtils, settings and loginHistoryDb.
     */
    final CguLoginActivity activity;

    CguLoginCallback(CguLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        Logger.logError("login", "登录请求失败,网络连接错误", null);
        activity.waitUtils.cancel();
        ToastUtils.showToast(activity.getApplicationContext(), "登录请求失败,网络连接错误");
    }

    @Override
    public final void onSuccess(Object responseData) {

        // The cast expects the request to have been made for a LoginIResponse; any other reply
        // type throws ClassCastException here.
        LoginIResponse result = (LoginIResponse) responseData;

        Logger.logInfo(activity.getApplicationContext(), "登录返回[code]" + result.getMessage());

        // The indicator is cancelled before branching, so it is cleared for success and for every
        // error code alike.
        activity.waitUtils.cancel();
        if (result.isSuccess()) {
            LoginResult data = result.getData();
            String resultCode = data.getCode();
            if (resultCode.equals("0000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "登录成功");
                activity.loginHistoryDb.saveLogin(activity.pendingPhone);

                activity.setLoggedIn(true);

                activity.settings.put("token_key", data.getToken());
                activity.settings.put("nickname_key", data.getNickname());
                activity.settings.put("customer_id_key", data.getCustomerId());

                // The card number is set from the customer id, and the card type from the token.
                CardFlowManager.getInstance().setCardNo(data.getCustomerId());
                CardFlowManager.getInstance().setCardType(data.getToken());
                if (data.isActiveObu()) {
                    // The permission is always written, as the string "true" or "false", so the
                    // key is never left absent after a login.
                    activity.settings.put("activeObuPermission", "true");
                } else {
                    activity.settings.put("activeObuPermission", "false");
                }

                // Result code 1 reports the login to the calling activity before finish() closes
                // this screen.
                activity.setResult(1, null);
                activity.finish();
            } else if (resultCode.equals("1000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "参数不完整");
            } else if (resultCode.equals("2000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "用户名或密码不正确");
            } else if (resultCode.equals("3000")) {
                ToastUtils.showToast(activity.getApplicationContext(), "账号被锁定，请30分钟后再试或找回密码");
            } else {
                // Any code other than the four named ones shows the same message as 2000.
                ToastUtils.showToast(activity.getApplicationContext(), "用户名或密码不正确");
            }
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "用户名或密码不正确");
        }
    }

}
