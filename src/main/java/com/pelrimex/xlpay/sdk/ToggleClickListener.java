/*
 * Flips the activity's firstFlag on each click and sets accountCheck to match, so after a click
 * the flag and the checkbox agree.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 切换勾选状态
 */
final class ToggleClickListener implements View.OnClickListener {
	
	final MixPayMainActivity activity;

	ToggleClickListener(MixPayMainActivity mixpayFastActivity) {
		this.activity = mixpayFastActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.firstFlag = !this.activity.firstFlag;
		if (this.activity.firstFlag) {
			this.activity.accountCheck.setChecked(true);
		} else {
			this.activity.accountCheck.setChecked(false);
		}
	}
}
