/*
 * Back-arrow handler for PayFaileActivity: copies resultBundle into resultIntent, returns it with
 * MixPayMainActivity.RESULT_FAILED and finishes, the same steps as the finish button and back key.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;

final class PayFailBackListener implements View.OnClickListener {
	final PayFaileActivity activity;

	PayFailBackListener(PayFaileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resultIntent.putExtras(activity.resultBundle);
		activity.setResult(MixPayMainActivity.RESULT_FAILED, activity.resultIntent);
		activity.finish();
	}

}
