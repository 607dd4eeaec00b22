/*
 * Runs when the upload-success dialog is confirmed. It reaches the fragment through the
 * UploadVideoResponseCallback that created it.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.StateController;

final class UploadSuccessRunnable implements Runnable {
    final UploadVideoResponseCallback parent;

    UploadSuccessRunnable(final UploadVideoResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Drops the callback and disconnects before goBack runs on the fragment.
        StateController.getInstance().setCallback(null);
        StateController.getInstance().disconnect();
        UploadVideoFragment.goBack(this.parent.fragment);
    }
}
