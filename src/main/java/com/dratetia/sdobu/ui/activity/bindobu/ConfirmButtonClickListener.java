/*
 * Forwards a click on the view it is attached to into SelectObuActivity_.onSearchClick.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.view.View;

final class ConfirmButtonClickListener implements View.OnClickListener {

    final SelectObuActivity_ activity;
    ConfirmButtonClickListener(SelectObuActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchClick();
    }
}
