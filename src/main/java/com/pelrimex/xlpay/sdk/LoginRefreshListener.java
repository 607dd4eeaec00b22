package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * Clears only the pay password field. The user name stays as it is.
 */
final class LoginRefreshListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRefreshListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.payPassword.clear();
    }
}
