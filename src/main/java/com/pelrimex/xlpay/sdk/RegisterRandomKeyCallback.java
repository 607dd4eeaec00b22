/*
 * Handles the random-key reply on the login-password screen and closes the dialog on every path.
 * On success it saves OCX_KEY and SYSTM into activity fields and extras5, gives both password
 * inputs the public key and sends message 1 to the handler. Otherwise it shows RSP_MSG, or a
 * network toast for a null reply.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 注册随机密钥回调：
 * 处理OcxKey和System参数并初始化安全键盘密钥。
 */
final class RegisterRandomKeyCallback implements HttpTaskQueue.Callback {
	final RegisterSetLoginPwdActivity activity;
	RegisterRandomKeyCallback(RegisterSetLoginPwdActivity activity) {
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

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        Map res = (Map) obj;
        if ("MCA00000".equals(res.get("RSP_CD"))) {
            activity.randomKey = (String) res.get("OCX_KEY");
            activity.extras5.putString("RandomKey", activity.randomKey);
            activity.systemCode = (String) res.get("SYSTM");
            activity.extras5.putString("SYSTM", activity.systemCode);
            // publicKey must already hold the value stored by RegisterPublicKeyCallback, so that
            // reply has to be handled before this one.
            activity.pwdInput.setPublicKey(activity.publicKey);
            activity.pwdConfirmInput.setPublicKey(activity.publicKey);
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.showToast(res.get("RSP_MSG").toString());
        }
    }
}
