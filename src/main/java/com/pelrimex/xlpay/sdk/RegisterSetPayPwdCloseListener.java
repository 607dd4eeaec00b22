/*
 * Ends RegisterSetPayPwdActivity with finish when the bound view is clicked, without setting a
 * result first.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 注册支付密码关闭监听器：
 * 点击关闭注册流程。
 */
final class RegisterSetPayPwdCloseListener implements View.OnClickListener {
	final RegisterSetPayPwdActivity activity;
	RegisterSetPayPwdCloseListener(RegisterSetPayPwdActivity activity) {
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        activity.finish();
    }
}
