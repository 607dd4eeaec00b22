/*
 * Collects a six-digit payment password through the secure CEditText keyboard, plus a security
 * question and answer, then forwards them with the registration data it was started with to
 * RegisterAuthenNActivity. onCreate must run first: it fills the user id, passwords, system code,
 * public key and COMO2 from the intent extras and configures the keyboard with that public key.
 * The next-button listener drives submitPayPassword. A result code of 12 coming back from the next
 * step is passed upward, so the whole flow closes together.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.KbdConfig;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

/**
 * 设置支付密码
 */
@SuppressLint("NewApi")
public class RegisterSetPayPwdActivity extends BaseActivity {

	/**
	 * Starts empty, but onCreate replaces it with the incoming extras, so the Bundle sent onward
	 * carries every original key plus the ones added in submitPayPassword.
	 */
	Bundle payParams = new Bundle();

	private ImageView imageView;
	CEditText payPwdInput;
	private Button finishButton;
	EditText answerEdit;
	Spinner questionSpinner;
	
	String secretQuestion;
	String secretAnswer;
	
	String userId;//用户Id
	private String randomKey;//随机数
	private String publicKey;//公钥
	
	private String helperLoginPassword;
	String loginPassword;//登录密码
	String msgPassword;
	String systemCode;
	String como2Value;

	/**
	 * 校验支付密码与密保答案，通过后进入认证页面
	 */
	static void submitPayPassword(RegisterSetPayPwdActivity activity) {
		// The password is read from the secure input using systemCode with "000" appended; an
		// empty or null value is rejected before anything else is checked.
		String payPwd = activity.payPwdInput.getPinContent(activity.systemCode + "000");
		if (!"".equals(payPwd) && payPwd != null) {
			// The input allows at most six characters, so this rejects only shorter entries; the
			// field is cleared so the user re-enters the password from scratch.
			if (activity.payPwdInput.getLength() != 6) {
				if (activity.dialog.isShowing()) {
					activity.dialog.hide();
				}
				activity.showToast(activity.getString(R.string.pay_pwd_length));
				activity.payPwdInput.clear();
			} else {
				activity.secretQuestion = activity.questionSpinner.getSelectedItem().toString();
				activity.secretAnswer = activity.answerEdit.getText().toString();
				// Only reached with a six-digit password; an empty answer shows a toast and leaves
				// the password in the field.
				if (!"".equals(activity.secretAnswer) && activity.secretAnswer != null) {
					activity.payParams.putString("USRID", activity.userId);
					activity.payParams.putString("REG_EMAIL", "");
					activity.payParams.putString("LOG_PSWD", activity.loginPassword);
					activity.payParams.putString("PAY_PSWD", payPwd);
					activity.payParams.putString("PSW_QES", activity.secretQuestion);
					activity.payParams.putString("PSW_ANS", activity.secretAnswer);
					activity.payParams.putString("MSG_PSW", activity.msgPassword);
					activity.payParams.putString("COMO2", activity.como2Value);
					// The secure input is cleared before leaving this screen, and request code 40
					// is used for the authentication step.
					activity.payPwdInput.clear();
					activity.startActivityWithExtra(RegisterAuthenNActivity.class, null, activity.payParams, 40);
				} else {
					activity.showToast("密保答案不能为空");
				}
			}
		} else {
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			activity.showToast("支付密码不能为空");
			activity.payPwdInput.clear();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 12 from the following step is relayed unchanged with its data and this
		// screen finishes, so each screen in the chain closes in turn.
		if (resultCode == 12) {
			setResult(12, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_pay_pwd);
		ActivityStack.activities.add(this);

		payParams = intent.getExtras();
		
		if (payParams != null) {
			helperLoginPassword = payParams.getString("hLoginPwd");
			msgPassword = payParams.getString("MSG_PSW");
			userId = payParams.getString("USRID");
			randomKey = payParams.getString("RandomKey");
			publicKey = payParams.getString("PublicKey");
			loginPassword = payParams.getString("LOG_PSWD");
			systemCode = payParams.getString("SYSTM");
			// COMO2 goes through CommonUtils.toSafeString, while the other values are stored as
			// read and may be null.
			como2Value = CommonUtils.toSafeString(payParams.getString("COMO2"));
		}

		imageView = (ImageView) findViewById(R.id.imageView1);
		finishButton = (Button) findViewById(R.id.finish);
		answerEdit = (EditText) findViewById(R.id.editText1);
		payPwdInput = (CEditText) findViewById(R.id.pwd);
		questionSpinner = (Spinner) findViewById(R.id.spinner1);
		
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.secretive_question, R.layout.register_spinner_item);
		spinnerAdapter.setDropDownViewResource(R.layout.register_list_spinner);
		questionSpinner.setAdapter(spinnerAdapter);
		
		// The keyboard is configured before the length limit and public key are applied; the limit
		// of six matches the length check in submitPayPassword.
		KbdConfig ecc = new KbdConfig();
		ecc.title = "SA-iSecurityPluginPay";
		ecc.kbdType = 2;
		ecc.kbdStyle = 0;
		ecc.softkbdView = 1;
		ecc.random = true;
		ecc.vibrate = true;
		payPwdInput.init(ecc);
		payPwdInput.setMaxLength((short) 6);
		payPwdInput.setPublicKey(publicKey);
		
		// 设置图片
		imageView.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		finishButton.setBackground(StateDrawables.createPressedDrawable(context));

		Drawable normalDrawable = DrawableLoader.loadDrawable(this.context, "new_design.bin", 36350);
		Drawable focusDrawable = DrawableLoader.loadDrawable(this.context, "new_design.bin", 36882);
		Drawable pressedDrawable = DrawableLoader.loadDrawable(this.context, "new_design.bin", 35780);
		// StateListDrawable uses the first matching entry, so the empty state set must come last
		// as the fallback; a spinner that is both focused and pressed shows the focused image.
		StateListDrawable spinnerBG = new StateListDrawable();
		spinnerBG.addState(new int[] { android.R.attr.state_focused }, focusDrawable);
		spinnerBG.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		spinnerBG.addState(new int[] {}, normalDrawable);
		questionSpinner.setBackground(spinnerBG);

		imageView.setOnClickListener(new RegisterSetPayPwdCloseListener(this));
		finishButton.setOnClickListener(new RegisterSetPayPwdNextListener(this));
		questionSpinner.setOnItemSelectedListener(new PayPwdSpinnerListener(this));
	}
}
