/*
 * Mirrors the agreement checkbox into RegisterInputPhoneActivity.agreed on each change, so agreed
 * is true only while the box is checked.
 */
package com.pelrimex.xlpay.sdk;

import android.widget.CompoundButton;

/**
 * 协议同意复选框监听器：
 * 记录是否同意协议。
 */
final class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterInputPhoneActivity activity;
	RegisterAgreeCheckListener(RegisterInputPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            activity.agreed = true;
        } else {
            activity.agreed = false;
        }
    }
}
