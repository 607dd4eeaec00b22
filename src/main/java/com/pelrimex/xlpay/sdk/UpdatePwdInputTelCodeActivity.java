/*
 * Screen for typing the SMS verification code sent to the number held in the USRID extra. onCreate
 * shows that number's last four characters, titles the screen from OPE_TYPE and starts a
 * three-minute countdown that keeps the resend button unclickable. verifyCode checks the typed
 * code and queues it for verification, and resendCode queues a new send request. Result code 12
 * from a later screen is passed back to the caller.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi") public class UpdatePwdInputTelCodeActivity extends BaseActivity {
	private ImageView i_update_cancel;
	private Button b_update_send;
	private Button b_update_commit;
	private TextView t_update_title, t_update_tip;
	String nextOperType;
	private String phoneStr;
	CodeCountdownTimer timer;
	EditText et_update_phone;
	String userId;
	private String opeType;

	// 校验输入的短信验证码并提交
	static void verifyCode(UpdatePwdInputTelCodeActivity activity) {
		String code = activity.et_update_phone.getText().toString();
		// The code must be exactly four characters; an empty field and any other length each get
		// their own toast and send nothing.
		if (code != null && !"".equals(code)) {
			if (code.length() != 4) {
				activity.showToast("验证码输入有误");
			} else {
				activity.dialog.show();
				Map<String, String> params = new HashMap<>();
				// USRID is used as the mobile number, sent as MBL_NO with USETYP "2", the same
				// pair that resendCode sends.
				params.put("MBL_NO", activity.userId);
				params.put("USETYP", "2");
				params.put("MSGPSW", code);
				HttpTaskQueue
						.getInstance()
						.enqueue("OAPPMCA1/APP4080040.dom", params, new UpdatePwdInputTelCodeRouteCallback(activity));
			}
		} else {
			activity.showToast("验证码不能为空");
		}
	}

	// 重新发送短信验证码
	static void resendCode(UpdatePwdInputTelCodeActivity activity) {
		// Same endpoint and parameters as the send request in UpdatePwdInputTelNumActivity, with
		// no input check.
		activity.dialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("MBL_NO", activity.userId);
		params.put("USETYP", "2");
		HttpTaskQueue
				.getInstance()
				.enqueue("OAPPMCA1/APP4080030.dom", params, new UpdatePwdInputTelCodeSendCallback(activity));
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 12) {
			setResult(12, data);
			this.finish();
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_phone_code);
		ActivityStack.activities.add(UpdatePwdInputTelCodeActivity.this);

		// Extras are required: timer and opeType are set only here but used unconditionally below.
		// userId needs at least 11 characters, since substring(7, 11) takes the 8th to 11th
		// characters, the last four of an 11-character number.
		if (extras != null) {
			userId = extras.getString("USRID");
			nextOperType = extras.getString("OPR_TYP");
			opeType = extras.getString("OPE_TYPE");
			phoneStr = userId.substring(7, 11);
			timer = new CodeCountdownTimer(180000, 1000);
		}

		t_update_title = (TextView) findViewById(R.id.myteam_title_textview);
		b_update_commit = (Button) findViewById(R.id.commit);
		t_update_tip = (TextView) findViewById(R.id.textView2);
		et_update_phone = (EditText) findViewById(R.id.register_tel);
		i_update_cancel = (ImageView) findViewById(R.id.imageView1);
		b_update_send = (Button) findViewById(R.id.send);

		t_update_tip.setText("请输入手机尾号" + phoneStr + "收到的短信验证码：");

		// 初始化TITLETEXT
		if (opeType.equals("00")) {
			t_update_title.setText("注册");
		} else if (opeType.equals("01")) {
			t_update_title.setText("重置登录密码");
		} else if (opeType.equals("02")) {
			t_update_title.setText("重置支付密码");
		}

		timer.start();

		// 更改背景图片
		i_update_cancel.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		b_update_commit.setBackground(StateDrawables.createPressedDrawable(context));

		// commit
		b_update_commit.setOnClickListener(new UpdatePwdInputTelCodeSubmitClickListener(this));

		i_update_cancel.setOnClickListener(new UpdatePwdInputTelCodeFinishClickListener(this));

		// 获取验证码
		b_update_send.setOnClickListener(new UpdatePwdInputTelCodeResendClickListener(this));
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
	}

	/**
	 * Counts down 180000 ms in 1000 ms steps; the super call fixes both values.
	 */
	final class CodeCountdownTimer extends CountDownTimer {
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(180000, 1000);
		}

		@Override
		public final void onFinish() {
			// Once the countdown ends, the button gets its original label back and can be clicked
			// again.
			b_update_send.setText("获取验证码");
			b_update_send.setClickable(true);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			b_update_send.setClickable(false);
			// Integer division drops the fraction: with 179500 ms left the label shows 179
			// seconds.
			b_update_send.setText(new StringBuilder().append(millisUntilFinished / 1000).append("秒重新发送").toString());
		}
	}
}
