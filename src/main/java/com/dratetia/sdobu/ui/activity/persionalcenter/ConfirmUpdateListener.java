/*
 * Positive-button handler for the new-version dialog: it starts a worker thread running
 * DownloadUpdateTask, which reaches the activity through this listener, then dismisses the dialog.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.DialogInterface;

final class ConfirmUpdateListener implements DialogInterface.OnClickListener {

	final PersionalCenterMoreActivity activity;

	ConfirmUpdateListener(PersionalCenterMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 开线程下载apk到本地
		new Thread(new DownloadUpdateTask(this)).start();
		// 消除对话框
		dialog.dismiss();
	}
}
