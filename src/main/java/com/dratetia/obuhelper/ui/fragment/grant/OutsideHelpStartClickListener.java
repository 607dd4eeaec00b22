/*
 * Handles the start button. It calls closePageOnStart, clears the controller callback, and swaps
 * in a new OutsideRecordFragment. Unlike the stop button, it does not disconnect.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;
import com.dratetia.obuhelper.state.StateController;

final class OutsideHelpStartClickListener implements View.OnClickListener {
    final OutsideHelpFragment fragment;

    OutsideHelpStartClickListener(final OutsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        OutsideHelpFragment.closePageOnStart(this.fragment);
        StateController.getInstance().setCallback(null);
        this.fragment.replaceFragment(OutsideRecordFragment.newInstance());
    }
}
