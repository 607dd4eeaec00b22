/*
 * Handles the random-key reply on the password change screen and hides the dialog on every path.
 * On success it stores OCX_KEY and SYSTM in activity fields and extras, and sets RSA_Key on both
 * password inputs. Otherwise it shows a network toast for a null reply, or RSP_MSG for other
 * codes. Unlike the registration flow, it sends no handler message.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 修改密码获取密钥回调：
 * 处理OcxKey和System密钥参数并初始化键盘密钥。
 */
final class UpdatePwdKeyCallback implements HttpTaskQueue.Callback {
	final UpdatePwdActivity activity;
	UpdatePwdKeyCallback(UpdatePwdActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onResult(Object obj) {
        if (obj == null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
            return;
        }

        if (activity.dialog.isShowing()) {
            activity.dialog.hide();
        }

        Map res = (Map) obj;
        // 判断随机加密key是否获得成功
        if ("MCA00000".equals(res.get("RSP_CD"))) {

            activity.pwdStr_hex = (String) res.get("OCX_KEY");
            activity.extras.putString("RandomKey", activity.pwdStr_hex);
            activity.tmpStr_fix = (String) res.get("SYSTM");

            activity.extras.putString("SYSTM", activity.tmpStr_fix);
            // 设置安全键盘密钥
            activity.et_update_pwd.setPublicKey(activity.RSA_Key);
            activity.et_update_pwd_too.setPublicKey(activity.RSA_Key);

        } else {
            activity.showToast(res.get("RSP_MSG").toString());

        }
    }
}
