/*
 * Click handler that forwards every click to the activity's onCancelOrder(), keeping no state
 * besides that activity reference.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;

final class NoPayOrderPrevPageClickListener implements View.OnClickListener {
    final NoPayOrderDetailsActivity_ activity;

    NoPayOrderPrevPageClickListener(NoPayOrderDetailsActivity_ nopayorderdetailsactivity_) {
        activity = nopayorderdetailsactivity_;
    }

    @Override
    public final void onClick(View view) {
        activity.onCancelOrder();
    }
}
