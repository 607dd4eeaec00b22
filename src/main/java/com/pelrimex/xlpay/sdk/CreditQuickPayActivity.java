/*
 * Collects credit card details for a quick-pay card binding and sends them to the server in steps.
 * The send-code action checks the phone number and asks for an SMS code, while the countdown timer
 * keeps the send button disabled until it runs out. Submit checks name and ID when the bind flag
 * is 00, then checks card number, expiry, CVN2, SMS code and phone, and enqueues an SMS check. The
 * static helpers take the activity and work on its package-visible fields, so listener and
 * callback classes can drive the flow. bindCard sends the values submitCardInfo last copied from
 * the inputs, so it belongs after a submit.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.AssetUtil;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.IdCardValidator;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

/**
 * @see 信用卡快捷支付,商户信息输入界面
 */
@SuppressLint({"DefaultLocale", "NewApi"})
public class CreditQuickPayActivity extends BaseActivity {

	// 校验手机号并请求发送短信验证码
	static void requestSmsCode(CreditQuickPayActivity activity) {
		// The phone is read fresh from the input on each call. For a valid number the inherited
		// dialog is shown before the request is queued, and the reply goes to the SMS callback.
		activity.phone = activity.phoneEdit.getText().toString();
		if (CommonUtils.isMobileNumber(activity.phone)) {
			activity.dialog.show();
			Map<String, String> map = new HashMap<String, String>();
			map.put("MBL_NO", activity.phone);
			map.put("USETYP", "3");
			HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080030.dom", map,
					new CreditQuickSmsCallback(activity));
		} else {
			// An invalid number is cleared so the user retypes it, and no request is sent.
			activity.phoneEdit.setText("");
			activity.showToast(R.string.error_phoneno_wrong);
		}
	}

	// 校验输入的信用卡信息并提交短信验证码校验
	static void submitCardInfo(CreditQuickPayActivity activity) {
		// All inputs are copied into fields first, so the checks below and a later bindCard see
		// the same values.
		activity.expiryDate = activity.validityEdit.getText().toString();
		activity.cardNo = activity.bankNumEdit.getText().toString();
		activity.cvn2 = activity.cvn2Edit.getText().toString();
		activity.smsCode = activity.smsCodeEdit.getText().toString();
		activity.holderName = activity.nameEdit.getText().toString();
		activity.idNo = activity.idCardEdit.getText().toString();
		activity.phone = activity.phoneEdit.getText().toString();
		// Name and ID are checked only when the bind flag is 00, the same case in which onCreate
		// shows the ID row and leaves the name editable.
		if ("00".equals(activity.relFlag)) {
			// The ID validator is built with the server time taken from the SERTM extra, and it
			// runs before the empty checks below.
			Boolean idValid = new IdCardValidator(activity.idNo,
					activity.serverTime).isValid();
			if ("".equals(activity.holderName) || activity.holderName == null) {
				activity.showToast(R.string.error_name_null);
				activity.nameEdit.setText("");
				return;
			}
			if ("".equals(activity.idNo) || activity.idNo == null) {
				activity.showToast(R.string.error_idcard_null);
				activity.idCardEdit.setText("");
				return;
			}
			if (!idValid) {
				activity.showToast(R.string.error_ID_num_wrong);
				activity.idCardEdit.setText("");
				return;
			}
		}
		// The card checks run as one nested chain in this order: card number, expiry, CVN2, SMS
		// code, phone. The first failure shows its message and stops the chain, so at most one
		// message appears per submit. Each failure clears that input, except a card number of the
		// wrong length.
		if (!"".equals(activity.cardNo) && activity.cardNo != null) {
			// These are length limits in characters, with no digit check: a 16-character number
			// passes, while a 14- or 26-character one fails.
			if (activity.cardNo.length() >= 15 && activity.cardNo.length() <= 25) {
				if (!"".equals(activity.expiryDate) && activity.expiryDate != null) {
					// Expiry must be exactly four characters, CVN2 three and the SMS code four; a
					// five-character expiry is rejected and cleared.
					if (activity.expiryDate.length() != 4) {
						activity.showToast(R.string.error_date_wrong);
						activity.validityEdit.setText("");
					} else if (!"".equals(activity.cvn2) && activity.cvn2 != null) {
						if (activity.cvn2.length() != 3) {
							activity.showToast(R.string.error_CVN2_wrong);
							activity.cvn2Edit.setText("");
						} else if (!"".equals(activity.smsCode)
								&& activity.smsCode != null) {
							if (activity.smsCode.length() != 4) {
								activity.showToast(R.string.error_phonecode_wrong);
								activity.smsCodeEdit.setText("");
							} else if (!"".equals(activity.phone)
									&& activity.phone != null) {
								// Only the phone and SMS code are sent at this step. The other
								// card fields stay in the activity, where bindCard reads them.
								activity.dialog.show();
								Map<String, String> map = new HashMap<String, String>();
								map.put("BNKPHONE", activity.phone);
								map.put("SMSCD", activity.smsCode);
								HttpTaskQueue.getInstance().enqueue(
										"OSDKMCA1/SDK4090250.dom", map,
										new CreditQuickPayStatusCallback(activity));
							} else {
								activity.showToast(R.string.error_phoneno_null);
								activity.phoneEdit.setText("");
							}
						} else {
							activity.showToast(R.string.error_phonecode_null);
							activity.smsCodeEdit.setText("");
						}
					} else {
						activity.showToast(R.string.error_CVN2_null);
						activity.cvn2Edit.setText("");
					}
				} else {
					activity.showToast(R.string.error_date_null);
					activity.validityEdit.setText("");
				}
			} else {
				activity.showToast(R.string.error_bankcard_wrong);
			}
		} else {
			activity.showToast(R.string.error_bankcard_null);
			activity.bankNumEdit.setText("");
		}
	}

	// 提交信用卡绑卡请求
	static void bindCard(CreditQuickPayActivity activity) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("USRNO", activity.userNo);
		// The bank code is upper-cased and given an F2P prefix, so a code of abc is sent as
		// F2PABC.
		map.put("BNKNO", "F2P" + activity.bankNo.toUpperCase());
		map.put("BNKCRDNO", activity.cardNo);
		map.put("BNKPHONE", activity.phone);
		// Card type 0 and usage type 3 are fixed for every binding sent from this screen;
		// requestSmsCode sends the same usage type.
		map.put("CRDTYP", "0");
		map.put("CHK_NO", activity.smsCode);
		map.put("CRDHOLDERNM", activity.holderName);
		map.put("ID_NO", activity.idNo);
		map.put("USETYP", "3");
		map.put("CRDEXPDT", activity.expiryDate);
		map.put("CVV2", activity.cvn2);
		HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090151.dom", map,
				new CreditQuickPayResultCallback(activity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code equal to REQ_BANK_LOGO carries a new bank in its BNKNO extra. It is
		// upper-cased like the initial one and the bank label is refreshed through AssetUtil.
		if (MixPayMainActivity.REQ_BANK_LOGO == resultCode) {
			bankNo = data.getExtras().getString("BNKNO").toUpperCase();
			bankNameText.setText(AssetUtil.getBankProperty(context, bankNo));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_card_quick_pay);
		ActivityStack.activities.add(this);
		// The initial bank code is upper-cased once here; bankNo is what the requests and the bank
		// label use.
		initialBankNo = intent.getStringExtra("BNKNO");
		bankType = intent.getStringExtra("BNKTYP");
		bankNo = initialBankNo.toUpperCase();
		relFlag = extras.getString("RELFLG");
		userName = extras.getString("USRCNM");
		serverTime = extras.getString("SERTM");
		userNo = extras.getString("USRNO");
		// One countdown object is made per screen, and its tick and finish handlers toggle the
		// send-code button.
		countdown = new SmsCodeCountdown(180000, 1000);
		rightArrowText = (TextView) findViewById(R.id.img_my_account_to_right);
		bankNameText = (TextView) findViewById(R.id.edt_bankNM);
		line1Text = (TextView) findViewById(R.id.line_one);
		cardValidityLayout = (RelativeLayout) findViewById(R.id.rel_cardValidity);
		line2Text = (TextView) findViewById(R.id.line_two);
		cardCodeLayout = (RelativeLayout) findViewById(R.id.rel_cardCode);
		line3Text = (TextView) findViewById(R.id.line3);
		idLayout = (RelativeLayout) findViewById(R.id.rl_id);
		backButton = (ImageView) findViewById(R.id.back);
		validityEdit = (EditText) findViewById(R.id.edt_validity);
		bankNumEdit = (EditText) findViewById(R.id.edt_bankNum);
		cvn2Edit = (EditText) findViewById(R.id.edt_CVN2);
		phoneEdit = (EditText) findViewById(R.id.edt_telNum);

		// The phone input is pre-filled from the USRID extra, and both helpers later read the
		// number back from this input.
		phoneEdit.setText(extras.getString("USRID"));// 获取用户ID，即手机号

		smsCodeEdit = (EditText) findViewById(R.id.edt_Code);
		nameEdit = (EditText) findViewById(R.id.edt_name);
		idCardEdit = (EditText) findViewById(R.id.edt_IdCard);
		bankNameText.setText(AssetUtil.getBankProperty(context, bankNo));
		bankNameText.setOnClickListener(new CreditBankSelectListener(this));
		rightArrowText
				.setOnClickListener(new CreditQuickPayBankClickListener(this));
		agreeText = (TextView) findViewById(R.id.agreeRegister);
		agreeText.setOnClickListener(new CreditQuickPayProtocolClickListener(
				this));
		agreeText.setOnFocusChangeListener(new CreditQuickPayFocusChangeListener(
				this));
		submitButton = (Button) findViewById(R.id.btn_sure);
		sendCodeButton = (TextView) findViewById(R.id.btn_sendCode);
		backButton.setOnClickListener(new CreditQuickPayFinishClickListener(
				this));
		sendCodeButton
				.setOnClickListener(new CreditQuickPaySendCodeListener(this));
		submitButton
				.setOnClickListener(new CreditQuickPaySubmitListener(this));

		// Flag 00 shows the ID row and its line and leaves the name focusable. Any other value
		// hides them, fills the name from the USRCNM extra and makes it non-focusable, matching
		// the checks in submitCardInfo.
		if ("00".equals(relFlag)) {
			nameEdit.setFocusable(true);
			line1Text.setVisibility(View.VISIBLE);
			cardValidityLayout.setVisibility(View.VISIBLE);
			line2Text.setVisibility(View.VISIBLE);
			cardCodeLayout.setVisibility(View.VISIBLE);
			line3Text.setVisibility(View.VISIBLE);
			idLayout.setVisibility(View.VISIBLE);
		} else {
			nameEdit.setFocusable(false);
			line1Text.setVisibility(View.VISIBLE);
			cardValidityLayout.setVisibility(View.VISIBLE);
			line2Text.setVisibility(View.VISIBLE);
			cardCodeLayout.setVisibility(View.VISIBLE);
			line3Text.setVisibility(View.GONE);
			idLayout.setVisibility(View.GONE);
			nameEdit.setText(userName);
		}

		submitButton.setBackground(StateDrawables.createPressedDrawable(context));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
	}

	// -----------------------------------------------------------------------

	// 后台请求的字段值
	String bankNo; // 银行代码
	// Filled by submitCardInfo (phone also by requestSmsCode) and sent as they are by bindCard.
	String smsCode; // 信用卡短信验证码
	String cvn2; // 信用卡CVN2
	String cardNo; // 信用卡卡号
	String expiryDate; // 信用卡有效期
	String bankType; // 银行卡类型
	String holderName; // 持卡人姓名
	String idNo; // 持卡人证件号码
	String phone; // 信用卡预留手机号码

	// -----------------------------------------------------------------------

	String relFlag; // 信用卡绑卡标志
	private String initialBankNo; // 初始银行代码
	private String userName; // 用户注册姓名
	String serverTime; // 服务器时间
	String userNo; // 商户用户号

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 12, the same code CreditBankLogoActivity passes on and closes for.
		// Other keys return false, marking them unhandled.
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(12);
			finish();
			break;
		default:
			consumed = false;
			break;
		}
		return consumed;
	}

	TextView sendCodeButton; // 发送验证码
	private RelativeLayout cardValidityLayout, cardCodeLayout, idLayout; // 信用卡有效期、信用卡CVN2、身份证
	SmsCodeCountdown countdown;
	private ImageView backButton;
	private Button submitButton; // 提交按钮
	TextView agreeText; // 我同意xxx协议
	EditText idCardEdit, bankNumEdit, nameEdit, phoneEdit, smsCodeEdit,
			validityEdit, cvn2Edit; // 身份证号码、银行卡号、姓名、手机号码
									// 、验证码、信用卡有效期、CVN2编辑控件
	private TextView bankNameText, rightArrowText;
	private TextView line1Text, line2Text, line3Text;

	// The super call fixes the countdown at 180 seconds with one-second ticks.
	final class SmsCodeCountdown extends CountDownTimer {
		public SmsCodeCountdown(long millisInFuture, long countDownInterval) {
			super(180000, 1000);
		}

		@Override
		public final void onFinish() {
			// When time runs out, the button label is reset and the button becomes clickable
			// again.
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setClickable(true);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			sendCodeButton.setClickable(false);
			// Integer division floors the seconds, so 179999 ms left shows 179.
			sendCodeButton
					.setText(millisUntilFinished / 1000 + "秒重新发送");
		}
	}
}
