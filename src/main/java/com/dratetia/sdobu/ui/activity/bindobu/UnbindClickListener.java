/*
 * On a click, builds and shows a dialog asking whether to unbind the OBU. The positive button gets
 * UnbindConfirmListener, which sends the request, and the negative gets UnbindCancelListener,
 * which does nothing.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.app.AlertDialog;
import android.view.View;

final class UnbindClickListener implements View.OnClickListener {

    final ShowBindObuActivity_ activity;

    UnbindClickListener(ShowBindObuActivity_ activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The activity is the dialog's context and is also handed to both button listeners, which
        // read its fields.
        AlertDialog.Builder unbindDialog = new AlertDialog.Builder(activity);
        unbindDialog.setTitle("提示");
        unbindDialog.setMessage("是否真的要解除绑定该OBU");
        unbindDialog.setPositiveButton("是",new UnbindConfirmListener(activity));
        unbindDialog.setNegativeButton("否",new UnbindCancelListener(activity));
        unbindDialog.show();
    }
}
