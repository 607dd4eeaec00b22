/*
 * Runs on the worker thread started by ConfirmUpdateListener and downloads the update package from
 * the activity's download URL, rebased onto the server base URL.
 */
package com.dratetia.sdobu.ui.activity;

import com.dratetia.sdobu.core.ServerUrls;

/**
 * 下载安装包执行安装的Runnable
 *
 */
final class DownloadRunnable implements Runnable {

    /**
     * 外部类ConfirmUpdateListener引用
     */
    private final ConfirmUpdateListener confirmListener;

    DownloadRunnable(final ConfirmUpdateListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The first seven characters of downloadUrl are dropped and the rest is appended to
     * ServerUrls.BASE_URL. For downloadUrl "abcdefg/app.apk", the request goes to BASE_URL +
     * "/app.apk".
     */
    @Override
    public void run() {
        // 执行下载工作
        confirmListener.activity.downloadApk(ServerUrls.BASE_URL
                + confirmListener.activity.downloadUrl.substring(7));
    }

}
