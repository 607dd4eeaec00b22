/*
 * Checks the SMS code sent to the phone number from the previous page, and lets the user ask for a
 * new code once a countdown ends. onCreate reads USRID, shows its last four digits in the prompt
 * and starts a 180-second CodeCountDownTimer, which keeps the resend button unclickable while it
 * runs. verifyCode posts the number and a four-character code to one endpoint; sendCode posts the
 * number alone to another. Each request shows a loading dialog first and hands its reply to a
 * callback class that holds the activity.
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

/**   
 * 注册校验验证码页面<br>
 * <br>
 * <p><b>功能说明：</b><br>
 * 注册校验验证码页面的UI包括：标题栏、提示文本框、验证码输入框、倒计时按钮、确认按钮。
 * 验证码页面接收手机号码。
 * 点击确认按钮，校验并提交输入的验证码。
 * 点击倒计时按钮，传递手机号码重新请求验证码。
 * 计时器时间改变，显示倒计时间，倒计时完毕，按钮变为可点击。</p>*/
@SuppressLint("NewApi")
public class RegisterInputCodeActivity extends BaseActivity {

	/**
	 * 标题栏
	 */
	private ImageView topImage;
	/**
	 * 验证码输入框
	 */
	EditText codeInput;
	/**
	 * 重发验证按钮
	 */
	private Button resendButton;
	/**
	 * 提交确认按钮
	 */
	private Button commitButton;
	/**
	 * 提示文本框
	 */
	private TextView tipText;
	/**
	 *手机号码
	 */

	String mobileNumber;
	/**
	 *手机尾号
	 */
	private String phoneTail;

	/**
	 * 校验输入的验证码并提交校验请求
	 */
	static void verifyCode(RegisterInputCodeActivity activity) {
		// The dialog is shown before any check, so each failing branch below must dismiss it
		// itself.
		activity.dialog = activity.createLoadingDialog(R.layout.common_loading);
		activity.dialog.show();
		String code = activity.codeInput.getText().toString();
		// The code is stored in extras3 as MSG_PSW even when it is then rejected.
		activity.extras3.putString("MSG_PSW", code);
		if (code != null && !"".equals(code)) {
			// Only the length is checked: "123" and "12345" are refused, while "12ab" is sent.
			if (code.length() != 4) {
				activity.showToast("验证码输入有误");
				if (activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
			} else {
				Map<String, String> map = new HashMap<>();
				map.put("MBL_NO", activity.mobileNumber);
				// USETYP 1 is sent on both the verify and resend requests, as on the phone-number
				// page.
				map.put("USETYP", "1");
				map.put("MSGPSW", code);
				HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080040.dom", map, new RegisterInputCodeVerifyCallback(activity));
			}
		} else {
			activity.showToast("验证码不能为空");
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
		}
	}

	/**
	 * 重新请求发送验证码
	 */
	static void sendCode(RegisterInputCodeActivity activity) {
		// Unlike verifyCode this runs no local check. It queues APP4080030 with the stored number,
		// the same endpoint the phone-number page calls.
		activity.dialog = activity.createLoadingDialog(R.layout.common_loading);
		activity.dialog.show();
		Map<String, String> map = new HashMap<>();
		map.put("MBL_NO", activity.mobileNumber);
		map.put("USETYP", "1");
		HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080030.dom", map, new RegisterInputCodeSendCallback(activity));
	}

	/**
	 * 系统调用的onActivityResult接收注册流程返回的结果码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==12){
			setResult(12, data);
			finish();	
		}
	}
	/**
	 * 计时器
	 */
	CodeCountDownTimer countDownTimer;
	/**
	 * Replaced in onCreate by the intent's extras; USRID comes in through it, and verifyCode adds
	 * MSG_PSW.
	 */
	Bundle extras3=new Bundle();

	/**
	 * 验证码倒计时器，总时间固定为3分钟，间隔1秒，构造参数不被使用。
	 */
	final class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(180000L, 1000L);
		}

		/***
		 * 实现父类的onFinish方法，时间到为零调用该方法，将重发验证按钮设置为可点击的。
		 */
		@Override
		public final void onFinish() {
			// Undoes what onTick set: the label goes back to the request text and the button
			// becomes clickable.
			resendButton.setText("获取验证码");
			resendButton.setClickable(true);
		}

		/***
		 * 实现父类的onTick方法，每秒调用该方法，将重发验证按钮设置为不可点击的，并显示剩余秒数。
		 */
		@Override
		public final void onTick(long millisUntilFinished) {
			resendButton.setClickable(false);
			// Whole seconds left, rounded down by integer division; e.g. 179500 ms shows 179.
			resendButton.setText(millisUntilFinished / 1000L
					+ "秒重新发送");
		}

	}
	/**
	 * 创建页面则接收上一个活动传递来的参数，获取当前页面的标题栏、提示文本框、验证码输入框、确认验证按钮的控件，创建页面加载对应的布局文件，并调用BaseActivity的onCreate方法。
	 * 创建计时器，调用setText方法填充在提示文本框。加载对应的图片，并调用StateDrawables设置按钮背景。
	 * 为标题栏、重新发送和确定按钮创建对应的点击事件。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone_code);
		ActivityStack.activities.add(this);
		extras3 = intent.getExtras();
		if (extras3 != null) {
			mobileNumber = extras3.getString("USRID");
			// Characters 7 to 10 are the last four digits of an 11-digit number, e.g. 12345678901
			// gives 8901. A string shorter than 11 makes substring throw.
			phoneTail = mobileNumber.substring(7, 11);
			countDownTimer = new CodeCountDownTimer(180000L,
					1000L);
		}
		commitButton = (Button) findViewById(R.id.commit);
		tipText = (TextView) findViewById(R.id.textView2);
		codeInput = (EditText) findViewById(R.id.register_tel);
		topImage = (ImageView) findViewById(R.id.imageView1);
		resendButton = (Button) findViewById(R.id.send);

		tipText.setText("请输入手机尾号" + phoneTail + "收到的短信验证码：");

		// The countdown starts as soon as the page opens, so resending is locked for the first 180
		// seconds.
		countDownTimer.start();
		topImage.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		commitButton.setBackground(StateDrawables.createPressedDrawable(context));
		commitButton.setOnClickListener(new RegisterInputCodeSubmitClickListener(this));
		topImage.setOnClickListener(new RegisterInputCodeFinishClickListener(this));
		resendButton.setOnClickListener(new RegisterInputCodeResendClickListener(this));
	}

}
