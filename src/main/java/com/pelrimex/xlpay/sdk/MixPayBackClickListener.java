/*
 * Click listener that forwards a tap to MixPayMainActivity as a back key press.
 */
package com.pelrimex.xlpay.sdk;

import android.view.KeyEvent;
import android.view.View;

/**
 * The checkout's back arrow: acts as the back key, which closes every SDK screen.
 */
final class MixPayBackClickListener implements View.OnClickListener {
	final MixPayMainActivity activity;

	MixPayBackClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The event passed is null, so onKeyDown has to act on the key code alone.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
