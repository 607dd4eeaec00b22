/*
 * Handles the connect button by delegating entirely to ConnectObuFragment.connect; it keeps no
 * state beyond the fragment.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

final class ConnectClickListener implements
		android.view.View.OnClickListener {
	final ConnectObuFragment connectFragment;

	ConnectClickListener(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		connectFragment.connect();
	}
}
