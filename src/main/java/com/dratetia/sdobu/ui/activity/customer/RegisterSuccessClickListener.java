/*
 * Click handler that opens the login screen and finishes the registration success activity, so
 * back does not return to it.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.view.View;

final class RegisterSuccessClickListener implements View.OnClickListener {
    final RegisterSuccessActivity_ activity;

    RegisterSuccessClickListener(RegisterSuccessActivity_ act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CguLoginActivity_.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
