/*
 * When the network wait times out, closes the card query page and shows a toast asking the user to
 * check the network and retry.
 */
package com.dratetia.sdobu.ui.activity;

import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

/**
 * 网络请求超时的回调函数
 *
 */
final class TimeoutCallback implements TimeWaitUtils.TimeWaitTimeoutListener {

    private final QueryCardSuccessActivity activity;

    TimeoutCallback(final QueryCardSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        // finish() only requests closing, so the activity can still serve as the context for the
        // toast that follows.
        activity.finish();
        ToastUtils.showToast(activity, "网络请求超时，请检查网络畅通后重试");
    }

}
