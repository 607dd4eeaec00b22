/*
 * Forwards clicks on the record button to InsideRecordFragment.onRecordClicked, which runs the
 * network, Bluetooth and device checks.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {

	final InsideRecordFragment fragment;

	RecordClickListener(InsideRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.onRecordClicked();
	}
}
