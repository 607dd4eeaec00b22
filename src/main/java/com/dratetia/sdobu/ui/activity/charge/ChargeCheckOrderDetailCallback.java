/*
 * Fills the charge-check screen from an order-detail reply. It sets the order number, item count,
 * total, status text and creation time, then builds the item list and sizes it to at most 160 dp.
 * Last, it shows either the invoice block with its title and receiver, or the no-invoice layout.
 * On a failed call or an unsuccessful reply, it logs the error and has the wait indicator show an
 * error message before it closes.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.ViewGroup;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.business.BizPayOrderDetailDto;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

final class ChargeCheckOrderDetailCallback extends ResponseHandler {
	final ChargeCheckActivity activity;

	ChargeCheckOrderDetailCallback(ChargeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		Logger.logDebug(this.activity, "获取订单记录失败");
		this.activity.timeWait.showMessageAndDismiss("获取订单记录失败");
	}

	@Override
	public final void onSuccess(Object result) {
		OrderDetailIResponse iResponse = (OrderDetailIResponse) result;
		// The indicator is cancelled before the success check. On failure the else branch calls
		// showMessageAndDismiss on the same indicator.
		this.activity.timeWait.cancel();
		if (iResponse.isSuccess()) {
			Logger.logDebug(this.activity, "成功获取订单记录");
			BizPayOrderDetailDto detailDto = iResponse.getData();
			this.activity.orderNoView.setText(detailDto.getOrderId());
			// The card count is the number of detail rows, so an order with three rows shows "3".
			int n = detailDto.getOrderDetailList().size();
			this.activity.cardCountView.setText("" + n);
			// Rounds half-up to two decimals and appends the yuan suffix, e.g. 3.5 becomes
			// "3.50元". toPlainString keeps exponent notation out of the text.
			this.activity.totalMoneyView.setText(new BigDecimal(detailDto.getTotalMoney()).setScale(2, RoundingMode.HALF_UP).toPlainString()
					+ "元");
			this.activity.orderMessageView.setText(ChargeCheckActivity
					.updateOrderState(this.activity, detailDto.getOrderStatus()));
			// SimpleDateFormat uses the device's default locale and time zone, so the shown time
			// follows the device setting.
			String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(detailDto.getCreateTime());
			this.activity.createTimeView.setText(createTime);
			this.activity.orderDetailsList.setAdapter(this.activity
					.buildOrderAdapter(detailDto));
			// Size the list to its items, but at most two rows high
			ViewGroup.LayoutParams layoutParams = this.activity.orderDetailsList
					.getLayoutParams();
			// The height comes from the adapter's count, so the adapter must be set first.
			int i = this.activity.orderDetailsList.getCount();
			layoutParams.height = ChargeCheckActivity.dpToPx(this.activity, i * 80);
			// Fewer than three items keep count × 80 dp, which is 0, 80 or 160. Three or more are
			// capped at 160 dp, so five items get 160 dp, not 400.
			if (i < 3) {
				this.activity.orderDetailsList.setLayoutParams(layoutParams);
			} else {
				layoutParams.height = ChargeCheckActivity.dpToPx(this.activity,
						160.0F);
				this.activity.orderDetailsList.setLayoutParams(layoutParams);
			}
			// Invoice fields are filled only when the order asks for an invoice. The receiver line
			// reads as name then phone in brackets.
			if (detailDto.getNeedInvoice()) {
				ChargeCheckActivity.showInvoiceLayout(this.activity);
				this.activity.companyIdView.setText(detailDto.getInvoiceTitle());
				String invoiceAddr = String.format("%s ( %s ) ", detailDto
						.getReceiver(), detailDto.getReceiverPhone());
				this.activity.invoiceReceiverView.setText(invoiceAddr);
				this.activity.invoiceReceiverAddrView.setText(detailDto
						.getReceiveAddress());
			} else {
				ChargeCheckActivity.showNoInvoiceLayout(this.activity);
			}
		} else {
			this.activity.timeWait.showMessageAndDismiss("获取订单记录失败");
			Logger.logDebug(this.activity, "获取订单记录失败");
		}
	}
}
