/*
 * Main-thread handler for feedback submission results that maps message codes to toasts: 1 means
 * success and closes the activity, 2 a timeout, 3 a connection error, 4 empty content. Any other
 * code is ignored.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Handler;
import android.os.Message;

import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

/**
 * 用户反馈的消息处理类
 */
final class FeedBackHandler extends Handler {

	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtils.showToast(activity, "提交成功");
			activity.finish();
		} else if (msg.what == 2)
			ToastUtils.showToast(activity, "网络连接超时");
		else if (msg.what == 3) {
			ToastUtils.showToast(activity, "网络连接错误");
		} else if (msg.what == 4)
			ToastUtils.showToast(activity, "请填写内容后再提交");
	}
}
