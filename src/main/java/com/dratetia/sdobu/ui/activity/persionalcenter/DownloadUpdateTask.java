/*
 * Worker-thread task that asks the activity's menu helper to download the APK, passing the
 * activity along as the second argument.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import com.dratetia.sdobu.core.ServerUrls;

final class DownloadUpdateTask implements Runnable {

	final ConfirmUpdateListener listener;

	DownloadUpdateTask(ConfirmUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// The URL is BASE_URL plus versionName with its first seven characters dropped; a
		// versionName shorter than seven characters makes substring throw on this thread.
		listener.activity.menuHelper.downloadApk(
				ServerUrls.BASE_URL + listener.activity.versionName.substring(7), listener.activity);
	}
}
