/*
 * Listens for a NotifyDialog being ignored and responds only by disconnecting the OBU through the
 * StateController singleton; nothing on the fragment is touched.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.dialog.NotifyDialog.IgnoreListener;

final class ObuDialogCloseCallback implements IgnoreListener {
	final ConnectObuFragment connectFragment;

	ObuDialogCloseCallback(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void onIgnore() {
		StateController.getInstance().disconnect();
	}
}
