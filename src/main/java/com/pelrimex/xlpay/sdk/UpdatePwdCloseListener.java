/*
 * Finishes UpdatePwdActivity when the bound view is clicked, without setting a result.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 修改密码关闭监听器：
 * 点击关闭修改密码页面。
 */
final class UpdatePwdCloseListener implements View.OnClickListener {
	final UpdatePwdActivity activity;
	UpdatePwdCloseListener(UpdatePwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
