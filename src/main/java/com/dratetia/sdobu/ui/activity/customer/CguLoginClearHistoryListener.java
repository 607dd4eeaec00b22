/*
 * Click listener that keeps CguLoginActivity_ and asks it to clear the login history on every tap.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

/**
 * Taps clear the login history through clearHistory.
 */
final class CguLoginClearHistoryListener
    implements View.OnClickListener
{

    final CguLoginActivity_ activity;

    CguLoginClearHistoryListener(CguLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.clearHistory();
    }

}
