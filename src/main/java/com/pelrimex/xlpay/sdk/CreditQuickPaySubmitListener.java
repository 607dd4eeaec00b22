/*
 * Click listener that keeps CreditQuickPayActivity and runs its static card submission step with
 * that activity on every tap.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * Forwards clicks to the activity's static credit quick-pay submission step.
 */
final class CreditQuickPaySubmitListener implements View.OnClickListener {
    final CreditQuickPayActivity activity;

    CreditQuickPaySubmitListener(CreditQuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreditQuickPayActivity.submitCardInfo(activity);
    }
}
