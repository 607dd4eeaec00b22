package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

/**
 * Taps toggle the login history list through toggleHistory.
 */
final class CguLoginRefreshListener
    implements View.OnClickListener
{

    final CguLoginActivity_ activity;

    CguLoginRefreshListener(CguLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleHistory();
    }

}
