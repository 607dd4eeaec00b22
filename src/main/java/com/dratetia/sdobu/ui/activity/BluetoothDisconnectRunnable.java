/*
 * Handles an unexpected Bluetooth disconnect on the card query page. It always cancels the page's
 * wait timer. Unless the page is already finishing, it also shows a toast, disconnects the OBU and
 * replaces the page with the query-failed page.
 */
package com.dratetia.sdobu.ui.activity;

import android.content.Intent;

import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

/**
 * 蓝牙连接意外断开的Runnable
 *
 */
final class BluetoothDisconnectRunnable implements Runnable {

    private final QueryCardSuccessActivity activity;

    BluetoothDisconnectRunnable(final QueryCardSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeWaitUtils.cancel();
        // 页面未处于结束状态时才跳转至查询失败页面
        if (!activity.finishing) {
            ToastUtils.showToast(activity, "蓝牙连接断开");
            activity.disconnectObu();
            // 跳转至查询失败页面
            Intent intent = new Intent();
            intent.setClass(activity, QueryCardFailedActivity_.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
