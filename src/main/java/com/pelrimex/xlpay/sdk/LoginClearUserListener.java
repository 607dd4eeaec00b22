/*
 * Empties the user name field on the login screen when the clear control is clicked.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class LoginClearUserListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClearUserListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.userName.setText("");
    }
}
