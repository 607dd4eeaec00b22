/*
 * Return-arrow handler: finishes the activity with result code -2 and a null
 * "pay_order_serilizable" extra, the same result that onReturnClick gives.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ReturnButtonListener implements View.OnClickListener {


    final AddItemChargeActivity activity;

    ReturnButtonListener(AddItemChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pay_order_serilizable", null);
        intent.putExtras(bundle);
        activity.setResult(-2, intent);
        activity.finish();
    }
}
