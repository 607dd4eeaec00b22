/*
 * Finishes the security question recovery screen on click, without setting a result or touching
 * the extras.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdBySecurityCloseListener implements View.OnClickListener {
    final FindLoginPwdBySecurityActivity activity;

    FindLoginPwdBySecurityCloseListener(FindLoginPwdBySecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
