/*
 * Click handler that forwards every click to the activity's showPreviousPage(), keeping only the
 * activity reference as state.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;

final class OrderRecordRefreshClickListener implements View.OnClickListener {
    final OrderRecordActivity_ activity;

    OrderRecordRefreshClickListener(OrderRecordActivity_ orderrecordactivity_) {
        activity = orderrecordactivity_;
    }

    @Override
    public final void onClick(View view) {
        activity.showPreviousPage();
    }
}
