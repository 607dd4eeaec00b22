/*
 * Click listener for PersonalCenterActivity_ that opens the login screen with an explicit Intent,
 * using startActivity so no result comes back.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.Intent;
import android.view.View;

import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;

final class LoginClickListener implements View.OnClickListener {

	final PersonalCenterActivity_ activity;

	LoginClickListener(PersonalCenterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CguLoginActivity_.class);
		activity.startActivity(intent);
	}
}
