/*
 * Passes each click on the view it is attached to into FetchPasswordActivity_.requestVerifyCode,
 * and passes nothing from the clicked view.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

final class FetchPasswordClickListener implements View.OnClickListener {
    final FetchPasswordActivity_ activity;

    FetchPasswordClickListener(FetchPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requestVerifyCode();
    }
}
