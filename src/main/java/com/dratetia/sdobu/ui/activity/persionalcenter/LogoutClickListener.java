/*
 * Click listener that keeps PersionalCenterMoreActivity_ and starts logout through it.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.view.View;

/**
 * Holds a strong reference to the activity for as long as the view keeps this listener.
 */
final class LogoutClickListener implements View.OnClickListener {

	final PersionalCenterMoreActivity_ activity;

	LogoutClickListener(PersionalCenterMoreActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Any click on the attached view triggers logout, whatever view v is.
		activity.onLogoutClick();
	}
}
