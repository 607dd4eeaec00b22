/*
 * Handles the cancel button of the network-error popup by dismissing the popup it was given. The
 * payment screen and its PIN input stay as they were.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

/** 网络错误提示框取消按钮监听器 */
final class DismissNetworkDialogListener implements View.OnClickListener {

    final AccountPayActivity activity;
    private final PopupWindow popupWindow;

    DismissNetworkDialogListener(AccountPayActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
