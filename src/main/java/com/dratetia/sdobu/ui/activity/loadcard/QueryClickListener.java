/*
 * Click handler for button1 that calls LoadingCardActivity_.onSearchClick, which connects to the
 * OBU named in the input field.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import android.view.View;

final class QueryClickListener implements View.OnClickListener {
    final LoadingCardActivity_ activity;

    QueryClickListener(LoadingCardActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSearchClick();
    }
}
