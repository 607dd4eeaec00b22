/*
 * Dispatches taps on the More list. The version check runs on a background thread only when the
 * network is up, help and feedback open their screens, and log upload is delegated to a static
 * activity method.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.common.d.CommonUtils;

//listview条目点击事件
final class MoreItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * CheckVersionTask reaches the activity, and its handler, through this field.
	 */
	final PersionalCenterMoreActivity activity;

	MoreItemClickListener(PersionalCenterMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int offset,
			long id) {
		// Positions must follow the list item order: 0 update check, 1 help, 2 feedback, 3 log upload,
		// 4 not yet available. Other positions do nothing.
		if (offset == 0) {
			// This toast appears before the connectivity check, so an offline tap shows it
			// followed by the network-unavailable toast.
			ToastUtils.showToast(activity, "正在检测最新版本信息");
			// 联网检查新版本
			if (CommonUtils.isNetworkConnected(activity))
				new Thread(new CheckVersionTask(this)).start();
			else
				ToastUtils.showToast(activity, "网络连接不可用");
		} else if (offset == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, HelpActivity.class);
			activity.startActivity(intent);
		} else if (offset == 2) {
			Intent intent2feed = new Intent();
			intent2feed.setClass(activity, FeedBackActivity.class);
			activity.startActivity(intent2feed);
		} else if (offset == 3)
			PersionalCenterMoreActivity.uploadDiagnosticLog(activity);
		else if (offset == 4)
			ToastUtils.showToast(activity, "暂未开放");
	}
}
