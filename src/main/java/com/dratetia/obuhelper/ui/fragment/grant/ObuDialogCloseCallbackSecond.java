/*
 * A second NotifyDialog ignore listener, with the same effect as ObuDialogCloseCallback: ignoring
 * the dialog disconnects the OBU through the StateController singleton.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.dialog.NotifyDialog.IgnoreListener;

final class ObuDialogCloseCallbackSecond implements IgnoreListener {
	final ConnectObuFragment connectFragment;

	ObuDialogCloseCallbackSecond(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void onIgnore() {
		StateController.getInstance().disconnect();
	}
}
