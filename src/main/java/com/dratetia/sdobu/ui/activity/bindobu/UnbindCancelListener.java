/*
 * Handles the negative button of the unbind prompt; its onClick does nothing, so the dialog just
 * closes and no request is sent.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.content.DialogInterface;

final class UnbindCancelListener implements DialogInterface.OnClickListener {
    final ShowBindObuActivity activity;
    UnbindCancelListener(ShowBindObuActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
