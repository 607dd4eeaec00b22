package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.StateController;

final class UploadSuccessRunnable implements Runnable {
    final UploadVideoResponseCallback parent;

    UploadSuccessRunnable(final UploadVideoResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Drops the callback and disconnects before access$6500 runs on the fragment.
        StateController.getInstance().setCallback(null);
        StateController.getInstance().disconnect();
        UploadVideoFragment.access$6500(this.parent.fragment);
    }
}
