/*
 * Holds a strong reference to PrechargeDetailActivity_, so the activity stays reachable for as
 * long as the view keeps this listener.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;

/**
 * A click moves the detail activity one page back through prevPage.
 */
final class PrechargeDetailPrevPageListener implements View.OnClickListener {
    final PrechargeDetailActivity_ activity;

    PrechargeDetailPrevPageListener(PrechargeDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.prevPage();
    }
}
