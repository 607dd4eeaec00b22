/*
 * Adapts a Runnable to MessageDialog's callback so that showConfirmDialog can run the caller's
 * action when OK is pressed.
 */
package com.dratetia.obuhelper.ui.fragment;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;

final class ConfirmCallback implements MessageDialog.Callback {
    final BaseFragment fragment;

    final Runnable runnable;

    ConfirmCallback(BaseFragment onFragmentInteractionListener, Runnable executable) {
        fragment = onFragmentInteractionListener;
        runnable = executable;
    }

    @Override
    public final void onOk() {
        // With a null action, OK does nothing here.
        if (runnable != null) {
            runnable.run();
        }
    }
}
