/*
 * Handles the Confirm button of the update dialog: it starts the package download on a new thread,
 * schedules the move to the home page and closes the dialog.
 */
package com.dratetia.sdobu.ui.activity;

import android.content.DialogInterface;

/**
 * 确认更新按钮，点击事件的监听
 *
 */
final class ConfirmUpdateListener implements DialogInterface.OnClickListener {

    /**
     * Package-private so that DownloadRunnable can reach the activity through this listener.
     */
    final LoadingActivity activity;

    ConfirmUpdateListener(final LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // 执行下载工作
        new Thread(new DownloadRunnable(this)).start();
        // 延迟跳转至客户端主页
        activity.scheduleRedirect();
        // 关闭对话窗口
        dialog.dismiss();
    }

}
