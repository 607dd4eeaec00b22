/*
 * Handles the upload page's back button, which only calls releaseBluetooth on the fragment.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

final class UploadBackClickListener implements View.OnClickListener {
    final UploadVideoFragment fragment;

    UploadBackClickListener(final UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.releaseBluetooth();
    }
}
