/*
 * Click handler that forwards every click to the activity's showNextPage(), keeping only the
 * activity reference as state.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;

final class OrderRecordRetryClickListener implements View.OnClickListener {
    final OrderRecordActivity_ activity;

    OrderRecordRetryClickListener(OrderRecordActivity_ orderrecordactivity_) {
        activity = orderrecordactivity_;
    }

    @Override
    public final void onClick(View view) {
        activity.showNextPage();
    }
}
