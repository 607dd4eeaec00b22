/*
 * Handles the cancel button: it disconnects the OBU session held by the StateController singleton,
 * then finishes the hosting activity.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.obuhelper.state.StateController;

final class CancelClickListener implements
		android.view.View.OnClickListener {
	final ConnectObuFragment connectFragment;

	CancelClickListener(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		StateController.getInstance().disconnect();
		connectFragment.getActivity().finish();
	}
}
