/*
 * Handles clicks on the activate button. It logs the click under the fragment's logTag and leaves
 * all checking and sending to checkAndActivate.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.common.b.Logger;

final class ActivateClickListener implements
		android.view.View.OnClickListener {
	final ActivateFragment activateFragment;

	ActivateClickListener(ActivateFragment fragment) {
		activateFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Logger.logDebug(activateFragment.logTag, "activate button click");
		activateFragment.checkAndActivate();
	}
}
