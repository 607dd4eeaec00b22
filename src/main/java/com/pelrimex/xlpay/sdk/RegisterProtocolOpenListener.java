/*
 * Opens RegisterProtocolActivity from the phone-entry screen on click, through the activity's
 * openActivity helper with false as its second argument.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 协议打开监听器：
 * 点击打开注册协议页面。
 */
final class RegisterProtocolOpenListener implements View.OnClickListener {
	final RegisterInputPhoneActivity activity;
	RegisterProtocolOpenListener(RegisterInputPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        activity.openActivity(RegisterProtocolActivity.class, false);
    }
}
