/*
 * Submit-button listener for feedback that checks connectivity first and then runs
 * FeedBackSubmitTask on a new thread. With no network it only shows a toast and submits nothing.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.view.View;

import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.common.d.CommonUtils;

final class FeedBackSubmitListener implements View.OnClickListener {

	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (CommonUtils.isNetworkConnected(activity))
			new Thread(new FeedBackSubmitTask(this)).start();
		else
			ToastUtils.showToast(activity, "网络连接不可用");
	}
}
