/*
 * Handles the reply to a password change submission, hiding the dialog on every path; a null reply
 * shows a network toast. On failure both inputs are cleared, focus returns to the first one and
 * RSP_MSG is shown. On success both are cleared and UpdateResultActivity is started with extras.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 修改密码提交回调：
 * 启动 {@link UpdateResultActivity} 显示结果，或显示错误提示并清空密码框。
 */
final class UpdatePwdSubmitCallback implements HttpTaskQueue.Callback {
	final UpdatePwdActivity activity;
	UpdatePwdSubmitCallback(UpdatePwdActivity activity) {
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
        if (!"MCA00000".equals(res
                .get("RSP_CD"))) {
            activity.et_update_pwd.clear();
            activity.et_update_pwd_too.clear();
            activity.et_update_pwd.requestFocus();
            activity.showToast(res.get("RSP_MSG").toString());

        } else {
            activity.et_update_pwd.clear();
            activity.et_update_pwd_too.clear();
            // Uses the same request code 16 as UpdatePwdResultCallback, so both results return to
            // the activity under one code.
            activity.startActivityWithExtra(UpdateResultActivity.class, null,
                    activity.extras, 16);
        }
    }

}
