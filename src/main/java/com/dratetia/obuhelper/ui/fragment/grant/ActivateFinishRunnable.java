/*
 * Runs when the activation-success dialog is confirmed. It clears the controller callback,
 * disconnects, and then finishes the activity that hosts the fragment.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.StateController;

final class ActivateFinishRunnable implements Runnable {
    final ActivateRegisterCallback parent;

    ActivateFinishRunnable(final ActivateRegisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        StateController.getInstance().setCallback(null);
        StateController.getInstance().disconnect();
        this.parent.fragment.getActivity().finish();
    }
}
