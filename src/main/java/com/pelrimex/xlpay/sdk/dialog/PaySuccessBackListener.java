/*
 * Back-arrow handler for PaySuccessActivity: copies resultBundle into resultIntent, sets it as the
 * activity result with the same code the finish button and back key use, then finishes.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;

final class PaySuccessBackListener implements View.OnClickListener {
	final PaySuccessActivity activity;

	PaySuccessBackListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resultIntent.putExtras(activity.resultBundle);
		activity.setResult(MixPayMainActivity.RESULT_FAILED, activity.resultIntent);
		activity.finish();
	}

}
