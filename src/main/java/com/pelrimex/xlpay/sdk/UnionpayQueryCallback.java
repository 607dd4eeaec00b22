/*
 * Processes the reply to the UnionPay order query, dismissing the dialog first. A null or
 * empty-string reply shows the retry dialog. RSP_CD "MCA00000" copies BANK_TN_NO into tradeNumber
 * and sends message 1. Any other code shows RSP_MSG when present, plus the retry dialog.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 银联交易查询结果回调：
 * 成功时提取交易流水号并通知Handler发送请求，失败时显示支付失败。
 */
final class UnionpayQueryCallback implements HttpTaskQueue.Callback {
	final UnionpayActivity activity;
	UnionpayQueryCallback(UnionpayActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onResult(Object obj) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        if (obj == null || "".equals(obj)) {
            // 查询无响应：显示支付失败
            UnionpayActivity.showRetryDialog(activity);
            return;
        }

        Map resObj = (Map) obj;

        // A reply without RSP_CD falls through with no toast, no dialog and no message.
        if (resObj.containsKey("RSP_CD")) {
            // 成功：提取交易流水号并发送支付请求
            if ("MCA00000".equals(resObj
                    .get("RSP_CD").toString())) {
                // If BANK_TN_NO is absent, tradeNumber keeps its earlier value, and the handler's
                // empty check then decides whether payment starts.
                if (resObj.containsKey("BANK_TN_NO")) {
                    activity.tradeNumber = resObj.get(
                            "BANK_TN_NO").toString();
                }
                activity.handler.sendEmptyMessage(1);
            } else {
                // 失败：显示错误提示和支付失败
                if (resObj.containsKey("RSP_MSG")) {
                    activity.showToast(resObj.get(
                            "RSP_MSG").toString());
                }
                UnionpayActivity.showRetryDialog(activity);
            }

        }
    }
}
