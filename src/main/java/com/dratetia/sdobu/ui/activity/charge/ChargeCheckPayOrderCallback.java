/*
 * Handles the continue-payment reply on the check screen. On success it copies the payment request
 * fields of the returned order onto the activity and then opens the payment activity by class
 * name. A failed call or a rejected reply shows a toast, and in every case the wait indicator is
 * cancelled.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brinofen.iposm.HisxfpayUtil;

final class ChargeCheckPayOrderCallback extends ResponseHandler {
	final ChargeCheckActivity activity;

	ChargeCheckPayOrderCallback(ChargeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		ToastUtils.showToast(this.activity, "服务器正在维护中");
		this.activity.timeWait.cancel();
	}

	@Override
	public final void onSuccess(Object obj) {
		PayOrderIResponse response = (PayOrderIResponse) obj;
		this.activity.timeWait.cancel();
		if (response.isSuccess()) {
			// Gson leaves characters such as '=' and '&' unescaped, writes null fields as explicit
			// nulls and formats dates as yyyy-MM-dd HH:mm:ss when it turns the request data into
			// JSON.
			Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls()
					.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			// The order is stored first because each following line reads its fields from the
			// stored order.
			this.activity.chargeOrder = response.getData();
			this.activity.selectPayType = this.activity.chargeOrder.getSelectPayType();
			this.activity.charset = this.activity.chargeOrder.getCharset();
			this.activity.action = this.activity.chargeOrder.getAction();
			// reqData holds the JSON text of the request data object, not the object itself.
			this.activity.reqData = gson.toJson(this.activity.chargeOrder.getReqData());
			this.activity.reqCert = this.activity.chargeOrder.getReqCert();
			this.activity.reqSign = this.activity.chargeOrder.getReqSign();
			new HisxfpayUtil()
					.MD5Sign(this.activity.chargeOrder.getReqData().joinFields(),
							"YOUR_MD5_SIGN_KEY");
			this.activity.signType = this.activity.chargeOrder.getSignType();
			this.activity.webBase = this.activity.chargeOrder.getWebbase();
			// The payment screen is started only after every request field above has been set on
			// the activity.
			ChargeCheckActivity.startPayActivity(this.activity,
					"com.pelrimex.xlpay.sdk.MixPayMainActivity");
		} else {
			ToastUtils.showToast(this.activity, "继续支付失败");
		}
	}
}
