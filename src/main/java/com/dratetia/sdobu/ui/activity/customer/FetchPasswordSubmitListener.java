/*
 * Click handler that forwards a tap on the submit control to the activity's submitVerifyCode,
 * ignoring which view was clicked.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

final class FetchPasswordSubmitListener
    implements View.OnClickListener
{

    final FetchPasswordActivity_ activity;

    FetchPasswordSubmitListener(FetchPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.submitVerifyCode();
    }

}
