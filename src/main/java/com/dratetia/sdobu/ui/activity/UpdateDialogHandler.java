/*
 * Shows the new-version dialog when it receives message 1, wiring its Cancel and Confirm buttons
 * to CancelUpdateListener and ConfirmUpdateListener.
 */
package com.dratetia.sdobu.ui.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 显示升级时弹出的对话框的handler
 *
 */
final class UpdateDialogHandler extends Handler {

    private final LoadingActivity activity;

    UpdateDialogHandler(final LoadingActivity activity) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // this must be created on a thread that has one.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Any other what value is ignored.
        if (msg.what == 1) {
            AlertDialog.Builder build = new AlertDialog.Builder(activity);
            build.setMessage("发现新版本，确认下载？");
            build.setTitle("提示");
            build.setNegativeButton("取消", new CancelUpdateListener(activity));
            build.setPositiveButton("确认", new ConfirmUpdateListener(activity));
            build.create().show();
        }
    }
}
