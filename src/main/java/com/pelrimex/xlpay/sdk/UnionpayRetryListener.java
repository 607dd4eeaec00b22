/*
 * Retries from a popup: it dismisses the popup and sends message 0 to activity.handler, which
 * UnionpayHandler maps to a new order request.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 重试按钮监听器：
 * 关闭弹窗，通过 Handler 发送 0 号消息重试。
 */
final class UnionpayRetryListener implements View.OnClickListener {
	final UnionpayActivity activity;
	private final PopupWindow popupWindow;
	UnionpayRetryListener(UnionpayActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // 重试
        activity.handler.sendEmptyMessage(0);
    }
}
