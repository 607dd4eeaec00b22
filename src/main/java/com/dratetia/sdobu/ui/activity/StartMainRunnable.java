/*
 * Opens the main page and finishes the loading page, so pressing Back from the main page does not
 * return to the loading screen.
 */
package com.dratetia.sdobu.ui.activity;

import android.content.Intent;

import com.dratetia.sdobu.ui.CguMainActivity_;

/**
 * 延迟跳转至主页的Runnable
 *
 */
final class StartMainRunnable implements Runnable {

    private final LoadingActivity activity;

    StartMainRunnable(final LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, CguMainActivity_.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
