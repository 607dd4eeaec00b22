/*
 * Shows the successful-payment screen and builds the result handed back to the caller. onCreate
 * registers the activity in ActivityStack.activities and copies the signed reply fields into
 * resultBundle when ret_data is present. It always marks status success and shows the order number
 * and the price as a two-decimal amount followed by 元. The back arrow, the finish button and the
 * hardware back key each copy resultBundle into resultIntent, set the result and finish, through
 * PaySuccessBackListener, PaySuccessFinishListener and onKeyDown.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressLint("NewApi")
public class PaySuccessActivity extends BaseActivity {

	private String cardAction;
	private String tempAction;
	private String payType;
	private String orderNo;
	private String payTime;
	private String productDesc;
	private String partnerName;
	private double priceValue;
	private BigDecimal price;
	private String orderPrice;
	private BigDecimal srcamount;
	private String formatAmount;
	private Button finishButton;
	private ImageView backButton;
	private TextView errorCodeText;
	private TextView errorMsgText;
	/**
	 * Package-private, like resultIntent, so the back and finish listener classes can read them.
	 */
	Bundle resultBundle;
	Intent resultIntent = new Intent();
	private String orderId;
	private ImageView resultImage;// 支付“结果”图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		ActivityStack.activities.add(PaySuccessActivity.this);
		payType = extras.getString("select_pay_type");
		resultBundle = new Bundle();
		errorMsgText = (TextView) findViewById(R.id.error_msg);
		errorCodeText = (TextView) findViewById(R.id.error_code);
		backButton = (ImageView) findViewById(R.id.iv_back);
		finishButton = (Button) findViewById(R.id.btn_finish);
		try{
			if (extras != null) {
				//结果返回数据信息
				String ret_data = extras.getString("ret_data");
				// The signed fields are copied only when ret_data is non-empty, and three keys are
				// renamed on the way: char_set to charset, server_cert to ret_cert and sign_data
				// to ret_sign.
				if(ret_data != null && ret_data.length() != 0){
					String char_set = extras.getString("char_set");
					String server_cert = extras.getString("server_cert");
					String sign_data = extras.getString("sign_data");
					String sign_type = extras.getString("sign_type");
					resultBundle.putString("charset", char_set);
					resultBundle.putString("ret_data", ret_data);
					resultBundle.putString("ret_cert", server_cert);
					resultBundle.putString("ret_sign", sign_data);
					resultBundle.putString("sign_type", sign_type);
				}
				resultBundle.putString("status", "success");
				cardAction = extras.getString("cardAction");
				partnerName = extras.getString("partner_name");
				orderId = extras.getString("order_id");
				tempAction = extras.getString("tempAction");
				orderNo = extras.getString("ORDNO");//订单号
				payTime = extras.getString("PAYTM");//交易完成当天时间
				// Only a 14-character PAYTM is reshaped: characters 8 to 13 become hh:mm:ss, so a
				// value ending in 093015 becomes 09:30:15; any other length is kept as given.
				if (payTime != null && payTime.length() == 14) {
					String hour = payTime.substring(8, 10);
					String minute = payTime.substring(10, 12);
					String second = payTime.substring(12, 14);
					payTime = hour + ":" + minute + ":" + second;
				}
				productDesc = extras.getString("product_desc");
				priceValue = extras.getDouble("price");
				// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
				// 0.1000000000000000055…; the scale step below trims it.
				price = new BigDecimal(priceValue);
				orderPrice = extras.getString("order_price");
				// Mode 5 is BigDecimal.ROUND_HALF_DOWN, so the amount keeps two decimals and an
				// exact half rounds toward zero; for example, price 12.5 becomes 12.50, and the
				// format below prints it as "12.50" for the 元 label.
				srcamount = price.setScale(2, 5);
				DecimalFormat format1 = new DecimalFormat("0.00");
				formatAmount = format1.format(srcamount);
				errorMsgText.setText(orderNo);
				errorCodeText.setText(formatAmount + "元");
			}
		}catch(Exception e){
			e.printStackTrace();
			resultIntent.putExtras(resultBundle);
			setResult(MixPayMainActivity.RESULT_FAILED, resultIntent);
			PaySuccessActivity.this.finish();
		}
		finishButton.setOnClickListener(new PaySuccessFinishListener(this));
		backButton.setOnClickListener(new PaySuccessBackListener(this));
		backButton.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		finishButton.setBackground(StateDrawables.createPressedDrawable(context));
		resultImage = (ImageView) findViewById(R.id.img_pay_result);
		resultImage.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 7247));
	}

	// 点击返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			resultIntent.putExtras(resultBundle);
			setResult(MixPayMainActivity.RESULT_FAILED, resultIntent);
			PaySuccessActivity.this.finish();
			return true;
		default:
			return false;
		}
	}
}
