package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.core.VideoFileManager;

final class OutsideRecordCleanupRunnable implements Runnable {
    final OutsideRecordFragment fragment;

    OutsideRecordCleanupRunnable(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // access$7500 runs, file two is deleted, and the record-ready state is shown for a fresh
        // attempt.
        OutsideRecordFragment.access$7500(this.fragment);
        VideoFileManager.deleteFileTwo();
        this.fragment.showRecordReady();
    }
}
