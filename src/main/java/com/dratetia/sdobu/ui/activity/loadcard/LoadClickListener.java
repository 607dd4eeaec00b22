/*
 * Passes clicks on loadingcard_start to onLoadClick, which opens pre-charge, starts a load or
 * shows an error toast.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import android.view.View;

final class LoadClickListener implements View.OnClickListener {
    final LoadingCardActivity_ activity;

    LoadClickListener(LoadingCardActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onLoadClick();
    }
}
