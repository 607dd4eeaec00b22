/*
 * Forwards every focus change, whether gained or lost, to the activity's onPasswordFocusChange
 * with the view; the focus flag is dropped.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

final class CguLoginFocusListener
    implements View.OnFocusChangeListener
{

    final CguLoginActivity_ activity;

    CguLoginFocusListener(CguLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        activity.onPasswordFocusChange(view);
    }

}
