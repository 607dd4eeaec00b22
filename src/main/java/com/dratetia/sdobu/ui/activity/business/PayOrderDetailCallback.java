/*
 * Renders one order's details into a PayOrderDetailsActivity from the server reply. The wait
 * indicator is cancelled before the reply is examined. On success it fills the order number, card
 * count, amount, status text and creation time, sets the detail list adapter, sizes that list and
 * switches between the invoice and no-invoice layouts. A failed reply or failed request logs a
 * message and shows it through the wait helper.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.view.View;
import android.view.ViewGroup;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.business.BizPayOrderDetailDto;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

final class PayOrderDetailCallback extends ResponseHandler {
    final PayOrderDetailsActivity activity;

    PayOrderDetailCallback(PayOrderDetailsActivity payorderdetailsactivity) {
        activity = payorderdetailsactivity;
    }

    @Override
    public final void onFailure() {
        Logger.logDebug(activity, "\u83B7\u53D6\u8BA2\u5355\u8BB0\u5F55\u5931\u8D25");
        activity.waitUtils.showMessageAndDismiss("\u83B7\u53D6\u8BA2\u5355\u8BB0\u5F55\u5931\u8D25");
    }

    @Override
    public final void onSuccess(Object obj) {
        OrderDetailIResponse orderdetailiresponse = (OrderDetailIResponse) obj;
        activity.waitUtils.cancel();
        if (orderdetailiresponse.isSuccess()) {
            Logger.logDebug(activity, "\u6210\u529F\u83B7\u53D6\u8BA2\u5355\u8BB0\u5F55");
            BizPayOrderDetailDto bizpayorderdetaildto = orderdetailiresponse.getData();
            activity.orderNoView.setText(bizpayorderdetaildto.getOrderId());
            // The card count is the number of entries in the order's detail list, not a separate
            // field of the reply.
            int i = bizpayorderdetaildto.getOrderDetailList().size();
            activity.cardCountView.setText(i + "");
            // The amount is shown with two decimal places and a suffix, so a value that prints
            // as 12.5 shows as 12.50.
            String money = new BigDecimal(bizpayorderdetaildto.getTotalMoney()).setScale(2, RoundingMode.HALF_UP).toPlainString();
            activity.totalMoneyView.setText(money + "\u5143");
            // The status text comes from the static getOrderMessage, which takes the activity and
            // the order's status value.
            activity.messageView.setText(PayOrderDetailsActivity.getOrderMessage(activity, bizpayorderdetaildto.getOrderStatus()));
            // A fresh SimpleDateFormat is built per reply, and it formats in the device's default
            // time zone.
            String s = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(bizpayorderdetaildto.getCreateTime());
            activity.createTimeView.setText(s);
            activity.detailsListView.setAdapter(activity.buildAdapter(bizpayorderdetaildto));
            ViewGroup.LayoutParams layoutparams = activity.detailsListView.getLayoutParams();
            int j = activity.detailsListView.getCount();
            // Each row gets 80 dp before conversion to pixels, so one row gives 80 dp and an empty
            // list gives a height of 0.
            layoutparams.height = PayOrderDetailsActivity.dipToPx(activity, j * 80);
            // Three or more rows are capped at 160 dp, the height of two rows. For example, 4 rows
            // get 160 dp instead of 320 dp, and the list scrolls within that space.
            if (j < 3) {
                activity.detailsListView.setLayoutParams(layoutparams);
            } else {
                layoutparams.height = PayOrderDetailsActivity.dipToPx(activity, 160F);
                activity.detailsListView.setLayoutParams(layoutparams);
            }
            // Exactly one of the two invoice layouts is visible after this branch; the invoice
            // fields are only filled when the order asks for an invoice.
            if (bizpayorderdetaildto.getNeedInvoice()) {
                activity.noInvoiceLayout.setVisibility(View.GONE);
                activity.hasInvoiceLayout.setVisibility(View.VISIBLE);
                activity.companyIdView.setText(bizpayorderdetaildto.getInvoiceTitle());
                // The receiver line is the name followed by the phone in parentheses with a
                // trailing space, for example "A ( 555 ) ".
                String receiverText = String.format("%s ( %s ) ", new Object[] { bizpayorderdetaildto.getReceiver(), bizpayorderdetaildto.getReceiverPhone() });
                activity.invoiceReceiverView.setText(receiverText);
                activity.invoiceAddrView.setText(bizpayorderdetaildto.getReceiveAddress());
            } else {
                activity.noInvoiceLayout.setVisibility(View.VISIBLE);
                activity.hasInvoiceLayout.setVisibility(View.GONE);
            }
        } else {
            activity.waitUtils.showMessageAndDismiss("\u83B7\u53D6\u8BA2\u5355\u8BB0\u5F55\u5931\u8D25");
            Logger.logDebug(activity, "\u83B7\u53D6\u8BA2\u5355\u8BB0\u5F55\u5931\u8D25");
        }
    }
}
