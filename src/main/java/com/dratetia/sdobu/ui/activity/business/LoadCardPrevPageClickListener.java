/*
 * Click handler that forwards every click to the activity's onLastPage(), keeping no state besides
 * that activity reference.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;

final class LoadCardPrevPageClickListener implements View.OnClickListener {
    final LoadCardDetailsActivity_ activity;

    LoadCardPrevPageClickListener(LoadCardDetailsActivity_ loadcarddetailsactivity_) {
        this.activity = loadcarddetailsactivity_;
    }

    @Override
    public final void onClick(View view) {
        activity.onLastPage();
    }
}
