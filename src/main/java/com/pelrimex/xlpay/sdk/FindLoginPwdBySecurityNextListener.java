/*
 * On click, calls the static FindLoginPwdBySecurityActivity.submitAnswer with its activity; all
 * the work is done in that method.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdBySecurityNextListener implements View.OnClickListener {
    final FindLoginPwdBySecurityActivity activity;

    FindLoginPwdBySecurityNextListener(FindLoginPwdBySecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FindLoginPwdBySecurityActivity.submitAnswer(activity);
    }
}
