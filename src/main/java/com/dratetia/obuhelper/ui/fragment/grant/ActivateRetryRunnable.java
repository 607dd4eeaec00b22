package com.dratetia.obuhelper.ui.fragment.grant;

final class ActivateRetryRunnable implements Runnable {
    final ActivateReportCallback parent;

    ActivateRetryRunnable(final ActivateReportCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Runs leavePage on the fragment held by the report callback.
        this.parent.fragment.leavePage();
    }
}
