/*
 * Cancels the UnionPay flow from a popup. It dismisses the popup, sets the result to
 * PAY_CANCEL_RESULT with a "status" extra of "cancel", then finishes UnionpayActivity so the
 * caller receives that result.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 取消按钮监听器：
 * 关闭弹窗，通过 Bundle 返回状态为"cancel"的取消结果并结束页面。
 */
final class UnionpayCancelListener implements View.OnClickListener {
	final UnionpayActivity activity;
	private final PopupWindow popupWindow;
	UnionpayCancelListener(UnionpayActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

    @Override
    public void onClick(View v) {
        // The popup is dismissed before finish so it is not left showing over a closing window.
        popupWindow.dismiss();

        // 返回取消结果
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // 取消状态
        bundle.putString("status", "cancel");
        intent.putExtras(bundle);
        activity.setResult(MixPayMainActivity.PAY_CANCEL_RESULT, intent);
        activity.finish();
    }
}
