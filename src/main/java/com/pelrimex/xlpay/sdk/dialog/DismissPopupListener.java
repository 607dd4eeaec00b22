/*
 * Handles the cancel button of the abandon-payment popup by dismissing that popup. The user stays
 * on the payment screen with nothing returned to the caller.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

/** 放弃付款提示框取消按钮监听器 */
final class DismissPopupListener implements View.OnClickListener {

    final AccountPayActivity activity;
    private final PopupWindow popupWindow;

    DismissPopupListener(AccountPayActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
