/*
 * On click, calls the static FindLoginPwdPhoneActivity.submitPhone with its activity, where the
 * request is built.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdPhoneNextListener implements View.OnClickListener {
    final FindLoginPwdPhoneActivity activity;

    FindLoginPwdPhoneNextListener(FindLoginPwdPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FindLoginPwdPhoneActivity.submitPhone(activity);
    }
}
