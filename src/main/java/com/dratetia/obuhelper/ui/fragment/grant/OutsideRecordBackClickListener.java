package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

final class OutsideRecordBackClickListener implements View.OnClickListener {
    final OutsideRecordFragment fragment;

    OutsideRecordBackClickListener(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // A click on the bound view goes straight to onRecordClick.
        this.fragment.onRecordClick();
    }
}
