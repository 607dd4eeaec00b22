/*
 * Forwards clicks to the owning OutsideRecordFragment's onRecordClick and ignores the view
 * argument. The fragment stays reachable for as long as the view keeps this listener.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

final class OutsideRecordClickListener implements View.OnClickListener {
    final OutsideRecordFragment fragment;

    OutsideRecordClickListener(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // A click on the bound view goes straight to onRecordClick.
        this.fragment.onRecordClick();
    }
}
