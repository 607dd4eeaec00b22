/*
 * Click listener that keeps CreditQuickPayActivity and runs its static SMS code request with that
 * activity on every tap.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * Forwards clicks to the activity's static step that sends the SMS code.
 */
final class CreditQuickPaySendCodeListener implements View.OnClickListener {
    final CreditQuickPayActivity activity;

    CreditQuickPaySendCodeListener(CreditQuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreditQuickPayActivity.requestSmsCode(activity);
    }
}
