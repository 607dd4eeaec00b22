/*
 * Drives the UnionPay flow on the handler's thread. Message 0 starts the order request through
 * UnionpayActivity.requestOrder. Message 1 starts the payment with startUnionPay, but only when
 * tradeNumber is non-empty. UnionpayRetryListener sends 0, and UnionpayQueryCallback sends 1 after
 * a successful query.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 银联支付主线程Handler：
 * 在UI线程中处理查询触发和发送支付请求。
 */
final class UnionpayHandler extends Handler {
	final UnionpayActivity activity;

	UnionpayHandler(UnionpayActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // 开始交易查询
                UnionpayActivity.requestOrder(activity);
                break;
            case 1:
                // 查询完成：校验流水号后发送支付请求
                if (TextUtils.isEmpty(activity.tradeNumber)) {
                    activity.showToast("缺少交易流水号");
                    return;
                }
                UnionpayActivity.startUnionPay(activity);
                break;
        }
    }
}
