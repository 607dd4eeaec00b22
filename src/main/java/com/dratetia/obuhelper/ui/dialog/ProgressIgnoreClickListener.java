/*
 * Click handler for an upload progress dialog's ignore button.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.view.View;

final class ProgressIgnoreClickListener implements View.OnClickListener {

    final UploadProgressDialog dialog;

    ProgressIgnoreClickListener(UploadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The listener runs before dismissal, so the dialog is still showing during the callback.
        this.dialog.listener.onIgnore();
        this.dialog.dismiss();
    }
}
