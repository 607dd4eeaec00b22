/*
 * Handles the upload progress dialog's ignore action. Choosing ignore clears the video cache
 * through the static UploadVideoFragment helper.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.ui.dialog.UploadProgressDialog;

final class UploadDialogListener implements UploadProgressDialog.IgnoreListener {
    final UploadVideoFragment fragment;

    UploadDialogListener(final UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIgnore() {
        UploadVideoFragment.clearVideoCache();
    }
}
