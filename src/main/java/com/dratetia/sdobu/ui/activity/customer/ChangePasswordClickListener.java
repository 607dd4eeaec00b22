/*
 * Submit-button click handler for the change-password screen; it calls onSubmitClick on the
 * activity and ignores the clicked view.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

final class ChangePasswordClickListener
    implements View.OnClickListener
{

    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSubmitClick();
    }

}
