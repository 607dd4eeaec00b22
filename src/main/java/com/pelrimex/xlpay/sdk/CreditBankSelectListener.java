/*
 * On click, puts Credit "02" into the shared extras and then opens CreditBankLogoActivity for a
 * result under REQ_BANK_LOGO.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class CreditBankSelectListener implements android.view.View.OnClickListener {
    final CreditQuickPayActivity activity;

    CreditBankSelectListener(CreditQuickPayActivity creditQuickPayActivity) {
        this.activity = creditQuickPayActivity;
    }

    public final void onClick(final View view) {
        this.activity.extras.putString("Credit", "02");
        this.activity.startActivityWithExtra(CreditBankLogoActivity.class, null, this.activity.extras, MixPayMainActivity.REQ_BANK_LOGO);
    }
}
