/*
 * Starts an activity of the caller's own package by class name, using an explicit Intent built
 * from the caller's package name.
 */
package com.dratetia.sdobu.core;

import android.content.Intent;

import com.dratetia.sdobu.ui.activity.BaseActivity;

public final class ActivityLauncher {

	public static void startActivityByName(BaseActivity activity, String componentName) {
		Intent intent = new Intent();
		intent.setClassName(activity.getPackageName(), componentName);
		activity.startActivity(intent);
	}

	public static void startActivityForResultByName(BaseActivity activity, String componentName) {
		Intent intent = new Intent();
		intent.setClassName(activity.getPackageName(), componentName);
		// Request code 1 is fixed, so the result reaches the caller's onActivityResult with
		// requestCode 1.
		activity.startActivityForResult(intent, 1);
	}
}
