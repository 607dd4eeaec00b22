package com.dratetia.obuhelper.ui.fragment.grant;

final class OutsideRecordUploadRunnable implements Runnable {
    final OutsideRecordFragment fragment;

    OutsideRecordUploadRunnable(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // closePage runs before the fragment is replaced by the upload screen.
        OutsideRecordFragment.closePage(this.fragment);
        this.fragment.replaceFragment(UploadVideoFragment.newInstance());
    }
}
