/*
 * Sets Debit to 01 in the activity's extras and starts DebitBankLogoActivity for a REQ_BANK_LOGO
 * result, so the chosen bank comes back to this form.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitQuickPayDebitListener implements View.OnClickListener {
    final DebitQuickPayActivity activity;
    DebitQuickPayDebitListener(DebitQuickPayActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.extras.putString("Debit", "01");
        activity.startActivityWithExtra(DebitBankLogoActivity.class, null, activity.extras, MixPayMainActivity.REQ_BANK_LOGO);
    }
}
