/*
 * Handles the order-submit reply once the progress dialog is hidden. A null or empty result shows
 * a no-network toast and closes the screen. Any code other than MCA00000 shows RSP_MSG and closes
 * it. Success marks the shared AppState finished and chains straight into the voucher-balance
 * query.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Bundle;
import android.util.Log;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class OrderSubmitCallback implements HttpTaskQueue.Callback{
	final MixPayMainActivity activity;

	OrderSubmitCallback(MixPayMainActivity mixPayMainActivity) {
		this.activity = mixPayMainActivity;
    }
    public final void onResult(Object result) {
        this.activity.dialog.hide();
        if (result == null || "".equals(result)) {
            this.activity.showToast("没有网络！请确保网络通畅再进行操作！");
            this.activity.finish();
            return;
        }
        @SuppressWarnings("unchecked")
		Map<String, Object> res = (Map<String, Object>) result;
        String msg = res.get("RSP_MSG")+"";
        Log.i("res.get(RSP_CD)", res.get("RSP_CD")+"");

        Bundle bundle = new Bundle();

        if ("MCA00000".equals(res.get("RSP_CD"))) {
            AppState.getInstance().markFinished(true);

            this.activity.queryVoucherBalance();
        } else {
            this.activity.showToast(new StringBuilder(String.valueOf(msg)).toString());
            this.activity.finish();
        }
    }

 }
