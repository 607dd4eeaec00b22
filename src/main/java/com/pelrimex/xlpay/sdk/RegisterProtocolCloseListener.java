/*
 * Finishes RegisterProtocolActivity when the bound view is clicked, returning to the screen below
 * it in the task.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 注册协议关闭监听器：
 * 点击关闭协议页面。
 */
final class RegisterProtocolCloseListener implements View.OnClickListener {
	final RegisterProtocolActivity activity;
	RegisterProtocolCloseListener(RegisterProtocolActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
