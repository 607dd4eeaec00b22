/*
 * Handles the confirm button of the abandon-payment popup. It returns RESULT_FAILED with a status
 * extra of accountBack to the caller and finishes AccountPayActivity, which is the same result the
 * back key sets.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;

/** 放弃付款确定按钮监听器，返回结果并关闭页面 */
final class AbandonPaymentListener implements View.OnClickListener {

    final AccountPayActivity activity;

    AbandonPaymentListener(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("status", "accountBack");
        data.putExtras(bundle);
        activity.setResult(MixPayMainActivity.RESULT_FAILED, data);
        activity.finish();
    }
}
