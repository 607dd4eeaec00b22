/*
 * Handles the promotion-query reply and derives the amount still to pay. A success reply sets
 * promotionFlag. Unless that flag is "1", the MKMREDUCE JSON supplies the promotion amount, the
 * discount label and a PrdProperty string in extras. A null or empty reply counts as no promotion.
 * Order price minus promotion, floored at 0.00, becomes quickPayAmount and goes to extras, the pay
 * text and requestParams. The pay-option listeners are bound only after that.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.JsonUtil;
import com.pelrimex.xlpay.sdk.util.Money;

import java.util.Map;

final class PromotionQueryCallback implements HttpTaskQueue.Callback {
	final MixPayMainActivity activity;

	 PromotionQueryCallback(MixPayMainActivity mixPayMainActivity) {
	 this.activity = mixPayMainActivity;
	 }

	  @SuppressWarnings("unchecked")
	public final void onResult(final Object result) {
	        if (this.activity.dialog.isShowing()) {
	            this.activity.dialog.hide();
	        }
	        if (result != null && !"".equals(result)) {
	            final Map<String, Object> map = (Map<String, Object>) result;
	            // RSP_MSG and RSP_CD must both be present, since toString on a missing key throws
	            // NullPointerException.
	            final String string = map.get("RSP_MSG").toString();
	            final String string2 = map.get("RSP_CD").toString();
	            // The raw map value is compared, so this matches only when RSP_CD holds a String.
	            // On any other code, promotionFlag and promotionAmount keep their earlier values.
	            if ("MCA00000".equals(map.get("RSP_CD"))) {
	                this.activity.promotionFlag = map.get("MKMFLG").toString();
	                if ("1".equals(this.activity.promotionFlag)) {
	                    this.activity.extras.putString("PrdProperty", "");
	                } else {
	                    // A missing or empty MKMREDUCE means no promotion. PrdProperty is emptied
	                    // and promotionAmount set to null, which becomes "0" further down.
	                    String json = map.get("MKMREDUCE") != null ? map.get("MKMREDUCE").toString() : null;
	                    if (!"".equals(json) && json != null) {
	                        Map<String, String> map2 = JsonUtil.parseStringMap(json);
	                        new StringBuilder(String.valueOf(map2.toString()));
	                        // Every key read from the parsed map must be present, or toString
	                        // throws.
	                        String marketId = map2.get("MKT_ID").toString();
	                        this.activity.promotionAmount = map2.get("PRD_AMT").toString();
	                        // The label is capped at the order total. PRD_AMT 15 against
	                        // totalAmount 10 shows 10, while PRD_AMT 5 shows 5. With flag "0" this
	                        // text is replaced further down.
	                        if (CommonUtils.toDouble(map2.get("PRD_AMT")) >= this.activity.totalAmount) {
	                            this.activity.minusMoney.setText("-" + CommonUtils.formatAmount(Double.valueOf(this.activity.totalAmount), 2) + "元");
	                        } else {
	                            this.activity.minusMoney.setText("-" + CommonUtils.formatAmount(this.activity.promotionAmount, 2) + "元");
	                        }
	                        String productId = map2.get("PRD_ID").toString();
	                        String issuerId = map2.get("ISS_ID").toString();
	                        String string6 = map2.get("PRD_NM").toString();
	                        String string7 = map2.get("ISS_BUS_CNL").toString();
	                        String string8 = map2.get("BEG_REF_AMT").toString();
	                        String string9 = map2.get("END_REF_AMT").toString();
	                        String string10 = this.activity.promotionAmount;
	                        // Fields are joined with "|" in the order market, issuer, product,
	                        // amount. For example, M1, I2, P3 and 5 give "M1|I2|P3|5".
	                        this.activity.reduceStr = new StringBuilder(String.valueOf(marketId)).append("|").append(issuerId).append("|").append(productId).append("|").append(this.activity.promotionAmount).toString();
	                        this.activity.extras.putString("PrdProperty", this.activity.reduceStr);
	                    } else {
	                        this.activity.extras.putString("PrdProperty", "");
	                        this.activity.promotionAmount = null;
	                    }
	                }
	            }
	        } else {
	            // A null or empty reply means no promotion and nothing off the price.
	            this.activity.promotionFlag = "1";
	            this.activity.promotionAmount = "0";
	        }
	        final Money money = new Money(this.activity.orderPrice);
	        if ("1".equals(this.activity.promotionFlag)) {
	            // Flag "1" zeroes the amount even if an earlier reply set one.
	            this.activity.promotionAmount = "0";
	        }
	        if ("".equals(this.activity.promotionAmount) || this.activity.promotionAmount == null) {
	            this.activity.promotionAmount = "0";
	        }
	        // Money subtraction gives the payable amount. For example, orderPrice 100 with
	        // promotion 15 gives 85.
	        this.activity.quickPayAmount = money.subtract(new Money[]{new Money(this.activity.promotionAmount)}).toString();
	        // A promotion larger than the price would go negative. For example, 10 minus 15 is
	        // floored to "0.00".
	        if (Double.parseDouble(this.activity.quickPayAmount) < 0.0) {
	            this.activity.quickPayAmount = "0.00";
	        }
	        this.activity.extras.putString("order_price", this.activity.orderPrice);
	        this.activity.extras.putDouble("finalOrderPrice", Double.valueOf(this.activity.quickPayAmount));

	        this.activity.payMoneyText.setText(this.activity.quickPayAmount + " 元");

	        this.activity.requestParams.setOrderAmount(this.activity.quickPayAmount);

	        if (this.activity.promotionFlag != null && this.activity.promotionFlag.equals("0")) {
	            // Same cap as the label: the reduction shown is totalAmount when the promotion is
	            // at least the total.
	            if (this.activity.totalAmount <= Double.valueOf(this.activity.promotionAmount).doubleValue()) {
	                this.activity.minusMoney.setVisibility(View.VISIBLE);
	                this.activity.minusMoney.setText("示例钱包已经为您减去 " + this.activity.totalAmount + " 元");
	            } else {
	                this.activity.minusMoney.setVisibility(View.VISIBLE);
	                this.activity.minusMoney.setText("示例钱包已经为您减去 " + this.activity.promotionAmount + " 元");
	            }
	        }
	        // Listeners are bound last, so the checkbox handlers see the final requestParams order
	        // amount.
	        this.activity.bindPayOptionListeners();
	    }
}
