/*
 * Click handler that forwards every click to the activity's selectAllTab(), keeping only the
 * activity reference as state.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;

final class OrderRecordNextPageClickListener implements View.OnClickListener {
    final OrderRecordActivity_ activity;

    OrderRecordNextPageClickListener(OrderRecordActivity_ orderrecordactivity_) {
        activity = orderrecordactivity_;
    }

    @Override
    public final void onClick(View view) {
        activity.selectAllTab();
    }
}
