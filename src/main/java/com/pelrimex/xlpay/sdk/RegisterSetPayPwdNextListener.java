/*
 * Forwards a click to the static submitPayPassword method of RegisterSetPayPwdActivity, which does
 * the submission; this listener keeps only the activity reference.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 注册支付密码下一步监听器：
 * 点击提交支付密码注册。
 */
final class RegisterSetPayPwdNextListener implements View.OnClickListener {
	final RegisterSetPayPwdActivity activity;
	RegisterSetPayPwdNextListener(RegisterSetPayPwdActivity activity) {
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        RegisterSetPayPwdActivity.submitPayPassword(activity);
    }
}
