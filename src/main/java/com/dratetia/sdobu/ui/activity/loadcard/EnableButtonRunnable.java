/*
 * Enables the activity's load button. onComplete posts it through runOnUiThread so the view change
 * happens on the UI thread.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

final class EnableButtonRunnable implements Runnable {
    final LoadingCardActivity activity;

    EnableButtonRunnable(LoadingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingStartButton.setEnabled(true);
    }
}
