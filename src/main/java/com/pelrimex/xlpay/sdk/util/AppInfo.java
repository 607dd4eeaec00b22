/*
 * Lazily created singleton whose getValue returns null while it holds no context, and otherwise
 * the value UserInfoStore reads for the key.
 */
package com.pelrimex.xlpay.sdk.util;

import android.content.Context;

public final class AppInfo {
	private static AppInfo instance = null;
	private Context context = null;

	public final static AppInfo getInstance() {
		if (instance == null)
			instance = new AppInfo();
		return instance;
	}

	public final Object getValue(String key) {
		return (context == null) ? null : UserInfoStore.getString(context, key);
	}
}
