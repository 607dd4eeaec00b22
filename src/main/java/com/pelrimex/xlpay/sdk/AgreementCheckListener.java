/*
 * Toggles the activity's shared secondFlag on each click and mirrors the new value onto
 * unionpayCheck, so the flag and the checkbox always agree.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 协议同意
 */
final class AgreementCheckListener implements View.OnClickListener {

	final MixPayMainActivity activity;

	AgreementCheckListener(MixPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.secondFlag = !activity.secondFlag;
		// 当选中
		if (activity.secondFlag) {
			activity.unionpayCheck.setChecked(true);
		} else {
			// 当没有选择时
			activity.unionpayCheck.setChecked(false);
		}
	}
	
}
