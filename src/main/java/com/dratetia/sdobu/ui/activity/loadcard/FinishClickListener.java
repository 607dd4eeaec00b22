/*
 * Closes the load-card screen on click. initialize attaches it to the back-home button, whatever
 * the current flow state.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final LoadingCardActivity activity;

    FinishClickListener(LoadingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
