/*
 * Handles the stop button. It runs closePageOnBackClick, then clears the controller callback
 * before disconnecting. It does not navigate, whereas the start button keeps the link and replaces
 * the fragment.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;
import com.dratetia.obuhelper.state.StateController;

final class OutsideHelpStopClickListener implements View.OnClickListener {
    final OutsideHelpFragment fragment;

    OutsideHelpStopClickListener(final OutsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        OutsideHelpFragment.closePageOnBackClick(this.fragment);
        StateController.getInstance().setCallback(null);
        StateController.getInstance().disconnect();
    }
}
