/*
 * Forwards a click to the static UpdatePwdActivity.submitPassword, which submits the changed
 * password.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 修改密码下一步监听器：
 * 点击提交修改密码请求。
 */
final class UpdatePwdNextListener implements View.OnClickListener {
	final UpdatePwdActivity activity;
	UpdatePwdNextListener(UpdatePwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		UpdatePwdActivity.submitPassword(activity);
	}
}
