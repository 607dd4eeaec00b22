/*
 * Clears the phone number field of RegisterInputPhoneActivity when the bound view is clicked, by
 * setting its text to an empty string.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 清除手机号输入监听器：
 * 点击清除输入框内容。
 */
final class ClearPhoneInputListener implements View.OnClickListener {
	final RegisterInputPhoneActivity activity;
	ClearPhoneInputListener(RegisterInputPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
    public final void onClick(View v) {
        activity.phoneInput.setText("");
    }
}
