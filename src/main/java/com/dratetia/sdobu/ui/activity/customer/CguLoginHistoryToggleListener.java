/*
 * Click listener that keeps CguLoginActivity_ and asks it to show or hide the history on every
 * tap.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

/**
 * Taps toggle the login history list through toggleHistory.
 */
final class CguLoginHistoryToggleListener
    implements View.OnClickListener
{

    final CguLoginActivity_ activity;

    CguLoginHistoryToggleListener(CguLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleHistory();
    }

}
