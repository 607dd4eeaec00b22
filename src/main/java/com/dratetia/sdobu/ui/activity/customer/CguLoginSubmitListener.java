/*
 * Login button click handler; it delegates straight to onLoginClick and ignores the clicked view.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

final class CguLoginSubmitListener
    implements View.OnClickListener
{

    final CguLoginActivity_ activity;

    CguLoginSubmitListener(CguLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onLoginClick();
    }
}
