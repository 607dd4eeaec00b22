/*
 * Handles the Cancel button of the update dialog. The download is skipped, but the delayed move to
 * the home page is still scheduled, and then the dialog closes.
 */
package com.dratetia.sdobu.ui.activity;

import android.content.DialogInterface;

/**
 * 取消更新按钮点击事件的监听
 *
 */
final class CancelUpdateListener implements DialogInterface.OnClickListener {

    private final LoadingActivity activity;

    CancelUpdateListener(final LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // 延迟跳转至客户端主页
        activity.scheduleRedirect();
        // 关闭对话窗口
        dialog.dismiss();
    }

}
