/*
 * On click, opens RegisterProtocolActivity from the debit quick-pay form, passing false to
 * openActivity unchanged.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitQuickPayProtocolListener implements View.OnClickListener {
    final DebitQuickPayActivity activity;

    DebitQuickPayProtocolListener(DebitQuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openActivity(RegisterProtocolActivity.class, false);
    }
}
