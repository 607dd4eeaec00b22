/*
 * Empties the phone input on the phone recovery screen when the clear control is clicked.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdPhoneClearListener implements View.OnClickListener {
    final FindLoginPwdPhoneActivity activity;

    FindLoginPwdPhoneClearListener(FindLoginPwdPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.phoneInput.setText("");
    }
}
