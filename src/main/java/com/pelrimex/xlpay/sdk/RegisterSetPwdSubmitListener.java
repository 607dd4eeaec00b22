/*
 * Passes a click on the submit view to RegisterSetLoginPwdActivity.submitPassword, the static
 * method that submits the password for this registration step.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 注册设置密码提交监听器：
 * 点击按钮提交注册。
 */
final class RegisterSetPwdSubmitListener implements View.OnClickListener {
	final RegisterSetLoginPwdActivity activity;
	RegisterSetPwdSubmitListener(RegisterSetLoginPwdActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        RegisterSetLoginPwdActivity.submitPassword(activity);
    }
}
