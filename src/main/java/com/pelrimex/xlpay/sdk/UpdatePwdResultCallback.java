/*
 * Handles the reply to a password change, hiding the dialog on every path; a null reply shows a
 * network toast. On failure both inputs are cleared, focus returns to the first one and RSP_MSG is
 * shown. On success both are cleared and UpdateResultActivity is started with extras and request
 * code 16.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 修改密码结果回调：
 * 启动 {@link UpdateResultActivity} 显示结果，或显示错误提示并清空密码框。
 */
final class UpdatePwdResultCallback implements HttpTaskQueue.Callback {
	final UpdatePwdActivity activity;
	UpdatePwdResultCallback(UpdatePwdActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onResult(Object obj) {
        if (obj == null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(activity.getString(R.string.network_not_work2));
            return;
        }
        if (activity.dialog.isShowing()) {
            activity.dialog.hide();
        }

        Map res = (Map) obj;
        // 判断修改是否成功
        if (!"MCA00000".equals(res
                .get("RSP_CD"))) {
            // Both fields are cleared on failure, so the user has to enter the new password and
            // its confirmation again.
            activity.et_update_pwd.clear();
            activity.et_update_pwd_too.clear();
            activity.et_update_pwd.requestFocus();
            activity.showToast(res.get("RSP_MSG").toString());// 服务端返回的提示信息

        } else {
            activity.et_update_pwd.clear();
            activity.et_update_pwd_too.clear();
            activity.startActivityWithExtra(UpdateResultActivity.class, null,
                    activity.extras, 16);
        }
    }

}
