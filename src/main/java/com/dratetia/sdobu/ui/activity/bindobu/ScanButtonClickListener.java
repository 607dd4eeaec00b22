/*
 * Forwards a click on the view it is attached to into SelectObuActivity_.onBindClick.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.view.View;

final class ScanButtonClickListener implements View.OnClickListener {

    final SelectObuActivity_ activity;
    ScanButtonClickListener(SelectObuActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBindClick();
    }
}
