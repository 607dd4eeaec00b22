/*
 * Handles the confirm button of the find-password popup. It closes the popup and writes the
 * recovery keys MODE, OPR_TYP, OPE_TYPE and AUTHEN=false into the activity's own extras bundle. It
 * then opens UpdatePwdInputTelNumActivity with request code 16, passing that bundle, so those keys
 * stay in extras afterwards.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.pelrimex.xlpay.sdk.UpdatePwdInputTelNumActivity;

/** 找回密码提示框确定按钮监听器 */
final class FindPayPwdListener implements View.OnClickListener {

    final AccountPayActivity activity;
    private final PopupWindow popupWindow;

    FindPayPwdListener(AccountPayActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        activity.extras.putString("MODE", "FDPAY");
        activity.extras.putString("OPR_TYP", "4");
        activity.extras.putString("OPE_TYPE", "02");
        "00".equals(activity.relFlag);
        activity.extras.putBoolean("AUTHEN", false);
        activity.startActivityWithExtra(UpdatePwdInputTelNumActivity.class, null, activity.extras, 16);
    }
}
