/*
 * Click handler that forwards every click to the activity's onContinuePay(), keeping no state
 * besides that activity reference.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;

final class NoPayOrderNextPageClickListener implements View.OnClickListener {
    final NoPayOrderDetailsActivity_ activity;

    NoPayOrderNextPageClickListener(NoPayOrderDetailsActivity_ nopayorderdetailsactivity_) {
        activity = nopayorderdetailsactivity_;
    }

    @Override
    public final void onClick(View view) {
        activity.onContinuePay();
    }
}
