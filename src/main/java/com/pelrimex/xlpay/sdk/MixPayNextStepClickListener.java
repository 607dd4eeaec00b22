/*
 * Picks the next step on the mixed payment screen. With unionpayCheck ticked it shows the dialog
 * and sends message 11 to payHandler; otherwise it calls confirmPay.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class MixPayNextStepClickListener implements View.OnClickListener {
	final MixPayMainActivity activity;

	MixPayNextStepClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.unionpayCheck.isChecked()) {
			activity.showDialog(true);
			activity.payHandler.sendEmptyMessage(11);
		} else {
			activity.confirmPay();
		}
	}

}
