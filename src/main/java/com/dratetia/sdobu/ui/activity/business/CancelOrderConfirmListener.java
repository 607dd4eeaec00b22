/*
 * Runs when the user confirms cancellation in a dialog. It starts the activity's wait indicator
 * with a 30000 timeout and two messages, then sends the cancel request with the activity's token
 * and order id, with the reply going to the activity's cancelCallback. Last, it closes the dialog.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.content.DialogInterface;

import com.dratetia.sdobu.core.request.BizDetailApi;

final class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final NoPayOrderDetailsActivity activity;

    CancelOrderConfirmListener(NoPayOrderDetailsActivity nopayorderdetailsactivity) {
        activity = nopayorderdetailsactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.waitUtils.startWaitThread(30000L, "\u6B63\u5728\u53D6\u6D88\u8BA2\u5355", "\u53D6\u6D88\u8BA2\u5355\u8D85\u65F6");
        BizDetailApi.cancelPayment(activity, activity.token, activity.orderId, activity.cancelCallback);
        dialoginterface.dismiss();
    }
}
