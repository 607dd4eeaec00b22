/*
 * Shows the failed-payment screen and hands a failure result back to the caller. onCreate
 * registers the activity in ActivityStack.activities and reads RSP_MSG and error_code from the
 * launching extras into the two text views. It also records them in resultBundle as ret_msg and
 * ret_code, with status fail. The back arrow, the finish button and the hardware back key each
 * copy resultBundle into resultIntent, set RESULT_FAILED and finish, so the caller gets the same
 * bundle whichever way the user leaves.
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

@SuppressLint("NewApi")
public class PayFaileActivity extends BaseActivity {

	private String cardAction;
	private String tempAction;
	private String rspMsg;
	private String userId;
	private String payType;
	private ImageView backButton;
	private double price;
	private String plainData;
	private String errorCode;
	private Button finishButton;
	private TextView errorCodeText;
	private TextView errorMsgText;
	/**
	 * Left package-private, like resultIntent, because the two listener classes read both when
	 * they close the screen.
	 */
	Bundle resultBundle;
	private int countdownSeconds = 60;
	Intent resultIntent = new Intent();
	private ImageView resultImage;// 支付“结果”图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_faile);
		ActivityStack.activities.add(this);
		payType = extras.getString("select_pay_type");
		resultBundle = new Bundle();
		errorMsgText = (TextView) findViewById(R.id.error_msg);
		errorCodeText = (TextView) findViewById(R.id.error_code);
		try{
			if (extras != null) {
				rspMsg = extras.getString("RSP_MSG");
				cardAction = extras.getString("cardAction");
				tempAction = extras.getString("tempAction");
				userId = extras.getString("USRID");
				price = extras.getDouble("price");
				plainData = extras.getString("plainData");
				errorCode = extras.getString("error_code");
				errorCodeText.setText(errorCode);
				errorMsgText.setText(rspMsg);
				// A missing key makes getString return null, so ret_msg or ret_code can be null in
				// the returned result.
				resultBundle.putString("ret_msg", rspMsg);
				resultBundle.putString("ret_code", errorCode);
				resultBundle.putString("status", "fail");
			}
		}catch (Exception e){
			// On any exception while reading extras, whatever resultBundle holds so far goes back
			// under RESULT_FAILED and finish is requested.
			e.printStackTrace();
			resultIntent.putExtras(resultBundle);
			setResult(MixPayMainActivity.RESULT_FAILED, resultIntent);
			finish();
		}
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new PayFailBackListener(this));
		backButton.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		resultImage = (ImageView) findViewById(R.id.img_pay_result);
		resultImage.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 8238));
		finishButton = (Button) findViewById(R.id.btn_finish);
		finishButton.setBackground(StateDrawables.createPressedDrawable(context));
		// 完成支付
		finishButton.setOnClickListener(new PayFailFinishListener(this));
	}

	// 点击返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only KEYCODE_BACK is consumed; other keys return false without calling super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			resultIntent.putExtras(resultBundle);
			setResult(MixPayMainActivity.RESULT_FAILED, resultIntent);
			PayFaileActivity.this.finish();
			return true;
		default:
			return false;
		}
	}

}
