/*
 * Handles the cancel button of the find-password popup. It closes the popup, empties the PIN input
 * and gives it focus again so the payment password can be retyped.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

/** 找回密码提示框取消按钮监听器，清空密码并重新获取焦点 */
final class CancelPwdInputListener implements View.OnClickListener {

    final AccountPayActivity activity;
    private final PopupWindow popupWindow;

    CancelPwdInputListener(AccountPayActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        activity.pwdInput.clear();
        activity.pwdInput.requestFocus();
    }
}
