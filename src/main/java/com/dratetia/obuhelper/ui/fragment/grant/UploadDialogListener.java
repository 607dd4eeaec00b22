package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.ui.dialog.ProgressDialog2;

final class UploadDialogListener implements ProgressDialog2.IgnoreListener {
    final UploadVideoFragment fragment;

    UploadDialogListener(final UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIgnore() {
        // Ignoring the progress dialog clears the video cache through a static call.
        UploadVideoFragment.clearVideoCache();
    }
}
