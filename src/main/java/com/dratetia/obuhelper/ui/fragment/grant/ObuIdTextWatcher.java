/*
 * Watches a text field and asks ConnectObuFragment to refresh its button state after every edit.
 * The before-change and on-change hooks are left empty.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.text.Editable;
import android.text.TextWatcher;

final class ObuIdTextWatcher implements TextWatcher {
	final ConnectObuFragment connectFragment;

	ObuIdTextWatcher(ConnectObuFragment connectFragment) {
		this.connectFragment = connectFragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		connectFragment.updateButtonState();
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence cs, int i, int j, int k) {
	}
}
