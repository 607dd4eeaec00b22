/*
 * Closes the bank logo screen when its close control is clicked, without setting a result here.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitBankLogoCloseListener implements View.OnClickListener {
    final DebitBankLogoActivity activity;

    DebitBankLogoCloseListener(DebitBankLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
