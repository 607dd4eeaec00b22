package com.dratetia.obuhelper.ui.fragment.grant;

final class OutsideRecordUploadRunnable implements Runnable {
    final OutsideRecordFragment fragment;

    OutsideRecordUploadRunnable(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // access$7700 runs before the fragment is replaced by the upload screen.
        OutsideRecordFragment.access$7700(this.fragment);
        this.fragment.replaceFragment(UploadVideoFragment.newInstance());
    }
}
