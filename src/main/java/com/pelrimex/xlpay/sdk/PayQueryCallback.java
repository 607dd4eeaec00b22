/*
 * Receives the balance-query reply, hides the progress dialog and hands the raw reply, which may
 * be null, to a new BalanceQueryThread that parses it away from this callback's thread.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 余额查询回调：
 * 在后台线程中处理余额返回数据。
 */
final class PayQueryCallback implements HttpTaskQueue.Callback {
	final MixPayMainActivity activity;
	PayQueryCallback(MixPayMainActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onResult(Object obj) {
        if (activity.dialog.isShowing()) {
            activity.dialog.hide();
        }
		Map reply;
		reply = (Map) obj;
		// A null reply is passed through unchanged; BalanceQueryThread then falls back to the
		// cached balance.
		new BalanceQueryThread(this, reply).start();
	}
}
