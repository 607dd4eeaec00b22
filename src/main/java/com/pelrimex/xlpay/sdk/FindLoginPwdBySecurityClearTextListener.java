/*
 * Empties the answer field on the security question recovery screen when the clear control is
 * clicked; no other state changes.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdBySecurityClearTextListener implements View.OnClickListener {
    final FindLoginPwdBySecurityActivity activity;

    FindLoginPwdBySecurityClearTextListener(FindLoginPwdBySecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.answerInput.setText("");
    }
}
