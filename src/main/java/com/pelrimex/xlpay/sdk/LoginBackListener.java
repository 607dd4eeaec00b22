/*
 * Click listener for LoginActivity that returns a result to the caller and closes the page.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The login page's back arrow: closes the page with result REQ_BACK and "back", which the
 * checkout passes on to the app as an ended payment.
 */
final class LoginBackListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginBackListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The key and the value are both "back", so a caller can detect this return by key alone.
		bundle.putString("back", "back");
		intent.putExtras(bundle);
		// setResult must come before finish so the result reaches the caller.
		activity.setResult(MixPayMainActivity.REQ_BACK, intent);
		activity.finish();
	}
}
