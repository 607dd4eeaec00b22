/*
 * Finishes the phone recovery screen on click, without setting a result.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdPhoneCloseListener implements View.OnClickListener {
    final FindLoginPwdPhoneActivity activity;

    FindLoginPwdPhoneCloseListener(FindLoginPwdPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
