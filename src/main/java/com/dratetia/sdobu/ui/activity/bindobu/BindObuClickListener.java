/*
 * Forwards a click on the view it is attached to into the bind activity's onSubmitClick handler.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.view.View;

final class BindObuClickListener implements View.OnClickListener {

    final BindObuActivity_ activity;
    BindObuClickListener(BindObuActivity_ activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onSubmitClick();
    }
}
