/*
 * Handles the public-key reply on the login-password screen. On success it stores PUBKEY in the
 * activity field, extras5 and UserInfoStore, then sends message 0 to activity.handler;
 * RegisterSetPwdHandler maps that code to requestRegisterData. A null or failed reply dismisses
 * the dialog and shows a toast.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

/**
 * 注册获取公钥回调：
 * 缓存公钥并通知Handler继续获取随机密钥。
 */
final class RegisterPublicKeyCallback implements HttpTaskQueue.Callback {
	final RegisterSetLoginPwdActivity activity;
	RegisterPublicKeyCallback(RegisterSetLoginPwdActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onResult(Object obj) {
        if (obj == null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            activity.showToast(R.string.network_not_work2);
            return;
        }

        Map res = (Map) obj;
        if ("MCA00000".equals(res.get("RSP_CD"))) {
            activity.publicKey = (String) res.get("PUBKEY");
            activity.extras5.putString("PublicKey", activity.publicKey);
            UserInfoStore.putValue(activity.context, "PUBKEY",
                    activity.publicKey);
            // The dialog is left open on success, and RegisterRandomKeyCallback dismisses it when
            // the next reply arrives.
            activity.handler.sendEmptyMessage(0);
        } else {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            activity.showToast(res.get("RSP_MSG").toString());
        }
    }
}
