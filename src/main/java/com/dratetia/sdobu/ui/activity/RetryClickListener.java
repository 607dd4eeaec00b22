/*
 * Tapping the retry text asks the query-failed page to run its bound-OBU query again.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

/**
 * 请重试文本的点击事件监听
 *
 */
final class RetryClickListener implements View.OnClickListener {

    private final QueryCardFailedActivity_ activity;

    RetryClickListener(final QueryCardFailedActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.queryBoundObu();
    }

}
