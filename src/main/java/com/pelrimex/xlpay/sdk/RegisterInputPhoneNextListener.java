/*
 * On click, passes the phone-entry activity to its static requestCode method, which carries out
 * the submission; this listener holds no state of its own.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 手机号下一步按钮监听器：
 * 提交手机号进行注册验证。
 */
final class RegisterInputPhoneNextListener implements View.OnClickListener {
	final RegisterInputPhoneActivity activity;
	RegisterInputPhoneNextListener(RegisterInputPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        RegisterInputPhoneActivity.requestCode(activity);
    }
}
