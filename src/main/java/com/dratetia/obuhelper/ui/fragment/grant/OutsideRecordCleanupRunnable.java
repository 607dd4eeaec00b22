package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.core.VideoFileManager;

final class OutsideRecordCleanupRunnable implements Runnable {
    final OutsideRecordFragment fragment;

    OutsideRecordCleanupRunnable(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // getFileManager runs, file two is deleted, and the record-ready state is shown for a fresh
        // attempt.
        OutsideRecordFragment.getFileManager(this.fragment);
        VideoFileManager.deleteFileTwo();
        this.fragment.showRecordReady();
    }
}
