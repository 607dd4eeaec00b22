/*
 * Handles the upload button. It logs the click under the fragment's TAG and hands control to
 * onSubmitClick.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;
import com.dratetia.common.b.Logger;

final class UploadClickListener implements View.OnClickListener {
    final UploadVideoFragment fragment;

    UploadClickListener(final UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        Logger.logDebug(this.fragment.TAG, "upload button click");
        this.fragment.onSubmitClick();
    }
}
