/*
 * Holds its ActivateFragment strongly and calls exitPage on it, so the fragment stays reachable
 * for as long as the clicked view keeps this listener.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

final class ActivateBackClickListener implements View.OnClickListener {
    final ActivateFragment fragment;

    ActivateBackClickListener(final ActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Any click on the bound view leaves the page; the view is unused.
        this.fragment.exitPage();
    }
}
