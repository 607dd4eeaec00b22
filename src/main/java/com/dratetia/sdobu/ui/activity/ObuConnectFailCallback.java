/*
 * Runs when the wait for an OBU connection times out: it disconnects the OBU, shows a toast and
 * replaces the card query page with the query-failed page.
 */
package com.dratetia.sdobu.ui.activity;

import android.content.Intent;

import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

/**
 * 连接OBU失败的回调函数
 *
 */
final class ObuConnectFailCallback implements TimeWaitUtils.TimeWaitTimeoutListener {

    private final QueryCardSuccessActivity activity;

    ObuConnectFailCallback(final QueryCardSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        // Unlike BluetoothDisconnectRunnable, this makes no finishing check before navigating.
        activity.disconnectObu();
        ToastUtils.showToast(activity, "连接OBU失败");
        // 跳转至查询失败页面
        Intent intent = new Intent();
        intent.setClass(activity, QueryCardFailedActivity_.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
