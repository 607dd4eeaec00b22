/*
 * Swaps the background drawables of LoginActivity's loginLayout and passwordLayout when the
 * watched view gains or loses focus. The two layouts therefore always show opposite images from
 * the same pair loaded from new_design.bin.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.util.DrawableLoader;

final class LoginFocusListener implements View.OnFocusChangeListener {
	LoginFocusListener(LoginActivity activity) {
		this.activity = activity;
	}
	private final LoginActivity activity;
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.loginLayout.setBackground(DrawableLoader.loadDrawable (activity.context2, "new_design.bin", 3590));
			activity.passwordLayout.setBackground(DrawableLoader.loadDrawable (activity.context2, "new_design.bin", 4027));
		}else {

			activity.passwordLayout.setBackground(DrawableLoader.loadDrawable (activity.context2, "new_design.bin", 3590));
			activity.loginLayout.setBackground(DrawableLoader.loadDrawable (activity.context2, "new_design.bin", 4027));
		}
	}
}
