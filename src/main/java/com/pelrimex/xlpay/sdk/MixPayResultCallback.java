/*
 * Handles the server response for the pay screen: it hides the progress dialog first, then either
 * shows a network toast or ends the activity with a result whose "status" extra holds "Success" or
 * the server's RSP_MSG text.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class MixPayResultCallback implements HttpTaskQueue.Callback {
	/** activity **/
	final MixPayMainActivity activity;

	MixPayResultCallback(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override public final void onResult(Object response) {
		if (activity.dialog.isShowing()) {
			activity.dialog.hide();
		}
		// A null or empty response only shows a toast; the activity is not finished.
		if (response == null || "".equals(response)) {
			activity.showToast(R.string.network_not_work2);
			return;
		}
		// Unchecked cast: any other non-empty response type throws ClassCastException here.
		Map<String, Object> responseMap = (Map<String, Object>) response;

		// Only "MCA00000" in RSP_CD leads to the "Success" status; any other value, including a
		// missing one, takes the message branch.
		if ("MCA00000".equals(responseMap.get("RSP_CD"))) {
			Intent intent = new Intent();

			Bundle mBundle = new Bundle();
			mBundle.putString("status", "Success");
			intent.putExtras(mBundle);
			activity.setResult(MixPayMainActivity.RESULT_FAILED, intent);
			activity.finish();
		} else {
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("status", responseMap.get("RSP_MSG").toString());
			intent.putExtras(mBundle);
			activity.setResult(MixPayMainActivity.RESULT_FAILED, intent);
			activity.finish();
		}

	}
}
