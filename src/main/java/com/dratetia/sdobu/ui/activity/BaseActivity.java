/*
 * Base screen that loads the shared SettingsStore in onCreate and keeps the login state in it
 * under LOGIN_KEY as the string "YES" or "NO". Subclasses use settings and the login helpers only
 * after onCreate has run.
 */
package com.dratetia.sdobu.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

public class BaseActivity extends AppCompatActivity {
	public SettingsStore settings;
	private final String tag = "BaseActivity";

	// 设置登入的KEY,表明该用户已经登入
	public final void setLoggedIn(boolean value) {
		// settings is assigned in onCreate, so calling this before then fails on a null store.
		if (value) {
			settings.put("LOGIN_KEY", "YES");
		} else {
			settings.put("LOGIN_KEY", "NO");
		}
	}

	public boolean isLoggedIn() {
		String loggedIn = settings.getStringOrEmpty("LOGIN_KEY");
		// Only the exact value "YES" counts. "NO", an empty value or any other text all read as
		// logged out.
		if (loggedIn != null && loggedIn.equals("YES")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The server refused a request made with the stored token (the OBU binding requests): its
	 * message is shown and the login is dropped, so the next screen asks for a new login.
	 */
	public final void recycleBluetoothToken(String message) {
		ToastUtils.showToast(this, message);
		setLoggedIn(false);
	}

	/** Non-generic form, which the HasViews interface of the `_` subclasses declares. */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If the platform onCreate or the settings store throws, the screen closes instead of
		// crashing. settings may then stay null for the rest of its short life.
		try {
			super.onCreate(savedInstanceState);
			settings = SettingsStore.getInstance(this);
			Logger.logDebug(tag, "oncreate");
		} catch (RuntimeException e) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			Logger.logDebug(tag, "onDestroy");
		} catch (RuntimeException e) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.logDebug(tag, "onDestroy");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logDebug(tag, "onResume");
	}

}
