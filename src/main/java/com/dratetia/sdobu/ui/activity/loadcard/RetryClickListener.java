/*
 * Retry handler for the failure screen: it opens a new LoadingCardActivity_, which reruns the
 * whole setup and query. It then finishes the failure screen, so back does not return to it.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import android.content.Intent;
import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final LoadingCardFailedActivity activity;

    RetryClickListener(LoadingCardFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, LoadingCardActivity_.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
