/*
 * Click listener that keeps LoginActivity and empties its pay password field on each tap.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * Clears only the pay password field. The user name stays as it is.
 */
final class LoginClearPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClearPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.payPassword.clear();
    }
}
