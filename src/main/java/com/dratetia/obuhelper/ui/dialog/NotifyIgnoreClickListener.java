/*
 * Click handler for a notify dialog's ignore button.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.view.View;

final class NotifyIgnoreClickListener implements View.OnClickListener {

    final NotifyDialog dialog;

    NotifyIgnoreClickListener(NotifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // The ignore callback is optional. The dialog is dismissed whether or not a listener was
        // set.
        if (this.dialog.listener != null) this.dialog.listener.onIgnore();
        this.dialog.dismiss();
    }
}
