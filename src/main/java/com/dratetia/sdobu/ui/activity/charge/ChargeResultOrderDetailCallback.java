/*
 * Fills the charge-result screen from an order-detail reply. It sets the order number, time,
 * amount and status, then stores the numeric status in the activity's attempts field. That value
 * sets the label of the action button here and later decides what ChargeResultPayClickListener
 * does when the button is pressed. On failure it logs the error and shows it through the wait
 * indicator.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.business.BizPayOrderDetailDto;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

final class ChargeResultOrderDetailCallback extends ResponseHandler {
	final ChargeResultActivity activity;

	ChargeResultOrderDetailCallback(ChargeResultActivity chargeResultActivity) {
		this.activity = chargeResultActivity;
	}

	@Override
	public final void onFailure() {
		Logger.logDebug(this.activity, "获取订单记录失败");
		this.activity.timeWait.showMessageAndDismiss("获取订单记录失败");
	}

	@Override
	public final void onSuccess(Object result) {
		OrderDetailIResponse iResponse = (OrderDetailIResponse) result;
		// The indicator is cancelled before the success check. The failure branch then shows its
		// message through the same indicator.
		this.activity.timeWait.cancel();
		if (iResponse.isSuccess()) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Logger.logDebug(this.activity, "成功获取订单记录");
			BizPayOrderDetailDto detailDto = iResponse.getData();
			this.activity.orderNumView.setText(detailDto.getOrderId());
			String createTime = format.format(detailDto.getCreateTime());
			this.activity.orderTimeView.setText(createTime);
			// Rounds half-up to two decimals with no currency suffix, e.g. 3.5 becomes "3.50".
			this.activity.payMoneyView.setText(new BigDecimal(detailDto.getTotalMoney()).setScale(2, RoundingMode.HALF_UP).toPlainString());
			ChargeResultActivity.updateOrderState(this.activity,
					detailDto.getOrderStatus());
			this.activity.orderPayView.setText("信联支付");
			String status = detailDto.getOrderStatus();
			// A null or empty status leaves attempts at its earlier value. A non-numeric status
			// makes parseInt throw NumberFormatException.
			if ((status != null) && (status.length() > 0)) {
				this.activity.attempts = Integer.parseInt(status);
			}
			this.activity.backHomeButton
					.setOnClickListener(new ChargeResultFinishClickListener(
							this));
			// Status 0 shows the continue-payment button, 3 shows the card-load button and 4 shows
			// the pay-again button. Any other value leaves the button's visibility as it was.
			switch (this.activity.attempts) {
			case 0:
				this.activity.loadCardButton.setText("继续支付");
				this.activity.loadCardButton.setVisibility(View.VISIBLE);
				break;
			case 3:
				this.activity.loadCardButton.setText("圈存");
				this.activity.loadCardButton.setVisibility(View.VISIBLE);
				break;
			case 4:
				this.activity.loadCardButton.setText("重新支付");
				this.activity.loadCardButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			this.activity.backHomeButton.setVisibility(View.VISIBLE);
			// The pay listener reads attempts when clicked, so its action follows the status set
			// above.
			this.activity.loadCardButton
					.setOnClickListener(new ChargeResultPayClickListener(this));
			// A view holds one click listener, so this close listener replaces the finish listener
			// set earlier. Both only finish the activity.
			this.activity.backHomeButton
					.setOnClickListener(new ChargeResultCloseClickListener(
							this));
		} else {
			this.activity.timeWait.showMessageAndDismiss("获取订单记录失败");
			Logger.logDebug(this.activity, "获取订单记录失败");
		}
	}
}
