/*
 * Main-thread handler for version-check results. Code 1 builds and shows a confirm dialog whose
 * positive button starts the APK download and whose negative button only dismisses it. Codes 2 to
 * 4 show timeout, error or up-to-date toasts.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class VersionCheckHandler extends Handler {
	final PersionalCenterMoreActivity activity;

	VersionCheckHandler(PersionalCenterMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes outside 1 to 4 are ignored without any feedback.
		if (msg.what == 1) {
			AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
			normalDialog.setMessage("发现新版本，确认下载？");
			normalDialog.setTitle("提示");
			normalDialog.setNegativeButton("取消", new
					CancelUpdateListener(activity));
			normalDialog.setPositiveButton("确认", new
					ConfirmUpdateListener(activity));
			// 显示
			AlertDialog dialog = normalDialog.create();
			dialog.show();
		} else if (msg.what == 2)
			ToastUtils.showToast(activity, "网络连接超时");
		else if (msg.what == 3) {
			ToastUtils.showToast(activity, "网络连接错误");
		} else if (msg.what == 4) {
			ToastUtils.showToast(activity, "已是最新版本");
		}
	}
}
