/*
 * Finish-button handler for PayFaileActivity; it returns resultBundle through resultIntent under
 * RESULT_FAILED and closes the screen, matching the back arrow and back key.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;

final class PayFailFinishListener implements View.OnClickListener {
	final PayFaileActivity activity;

	PayFailFinishListener(PayFaileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resultIntent.putExtras(activity.resultBundle);
		activity.setResult(MixPayMainActivity.RESULT_FAILED, activity.resultIntent);
		activity.finish();
	}

}
