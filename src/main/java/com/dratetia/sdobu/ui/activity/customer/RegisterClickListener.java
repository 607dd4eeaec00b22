/*
 * Passes every click on its view to RegisterActivity_.onRegisterClicked; the clicked view itself
 * is not passed along.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity_ activity;

    RegisterClickListener(RegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onRegisterClicked();
    }
}
