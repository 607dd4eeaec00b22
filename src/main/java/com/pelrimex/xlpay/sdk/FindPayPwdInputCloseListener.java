/*
 * Finishes the pay password recovery screen on click, without setting a result.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindPayPwdInputCloseListener implements View.OnClickListener {
    final FindPayPwdInputActivity activity;

    FindPayPwdInputCloseListener(FindPayPwdInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
