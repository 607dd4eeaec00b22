/*
 * Dialog button handler that does nothing but dismiss its dialog, so pressing that button sends no
 * request and leaves the activity as it was.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final NoPayOrderDetailsActivity activity;

    DismissDialogListener(NoPayOrderDetailsActivity nopayorderdetailsactivity) {
        activity = nopayorderdetailsactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
