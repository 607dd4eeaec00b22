package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.StateController;

final class OutsideRecordResetRunnable implements Runnable {
    final OutsideRecordFragment fragment;

    OutsideRecordResetRunnable(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Drops the callback and disconnects before leavePage, the same order the stop button
        // uses.
        StateController.getInstance().setCallback(null);
        StateController.getInstance().disconnect();
        OutsideRecordFragment.leavePage(this.fragment);
    }
}
