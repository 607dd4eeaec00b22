/*
 * Login screen of the payment SDK, which also offers UnionPay checkout. onCreate reads the payment
 * request (charset, req_data, sign_type, req_sign, req_cert) and the user ID from the intent. It
 * fetches the login public key when the stored count is 0 or the pay type is "00", and it sets up
 * the CEditText secure password field. The login button queues a key request, and
 * LoginResponseCallback stores the returned key and system code and posts message 2 to the
 * handler. validateInput posts message 3 when the input passes, and login() sends the user ID with
 * the encrypted password. Static flags track the find-password popup and the double-back exit.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CEditText;

import com.google.gson.Gson;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.config.AppConfig;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.JsonUtil;
import com.pelrimex.xlpay.sdk.util.StateDrawables;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 登录页面
 *
 */
@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity {

	/** 返回按钮 */
	private ImageView backIcon;
	/** 用户名图标 */
	private TextView usernameIcon;
	/** 密码图标 */
	private TextView passwordIcon;
	/** 用户名输入框 */
	EditText userName;
	/** 支付密码输入框 */
	CEditText payPassword;
	/** 忘记密码按钮 */
	private TextView findPasswordButton;
	/** 清空用户名 */
	private ImageView cleanAccountIcon;
	/** 清空密码 */
	private ImageView cleanPwdIcon;
	/** 登录按钮 */
	private Button loginButton;
	/** 注册按钮 */
	private LinearLayout registerButton;
	/** 银联支付 */
	private LinearLayout unionPayLayout;
	/** 银联支付按钮 */
	private Button unionPayButton;
	/** 登录画面 */
	RelativeLayout loginLayout;
	/** 密码输入项 */
	RelativeLayout passwordLayout;
	/** 忘记密码弹框 */
	PopupWindow findPwdPopup;
	/** 是否已按过一次返回键 */
	static Boolean exitPending = false;
	/** 密码找回弹框是否显示中 */
	static Boolean popupShowing = false;
	
	/** 公钥计数 */
	private SharedPreferences pubCountPrefs;
	/** 用户ID */
	private String userId;
	/** 公钥计数 */
	int pubCount;
	/** 临时用户名 */
	SharedPreferences tempUserPrefs;
	/**
	 * Editor over the pubcount preferences; validateInput resets the count to 0 through it when no
	 * public key is present.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Set to this activity in onCreate and used for drawable loading and for reading the stored
	 * key.
	 */
	Context context2;

	/**
	 * User name captured by validateInput and sent as USRID by login.
	 */
	String loginUserName;
	/** 密码 */
	String encryptedPassword;
	/** 登录结果提示信息 */
	String  responseMsg;
	/** 订单号 */
	String tradeNo;
	/**
	 * System code from the login-key response; validateInput appends "000" to it when reading the
	 * PIN.
	 */
	String systemCode;

	/** 支付方式 */
	String payType;
	/** 是否银联支付 */
	boolean unionPayStarted;
	/** 交易信息 req_data */
	String reqData;
	/** 编码方式 charset */
	String charset;
	/** 签名方式 sign_type */
	String signType;
	/** 签名内容 req_sign */
	String reqSign;
	/** CA证书 req_cert */
	String reqCert;
	String reserved;
	/** 登录公钥 */
	public   String loginPubCert = AppConfig.rsaPublicKey;
	/** OCX密钥 */
	public   String ocxKey = AppConfig.codeAlphabet;
	private String action;
	
	/**
	 * 标记银联支付已启动
	 */
	static void setUnionPayStarted(LoginActivity activity, boolean started) {
		// Once this flag is set, the next onActivityResult reports the pay_result extra to the
		// caller and finishes the screen.
		activity.unionPayStarted = true;
	}
	
	/**
	 * 取得登录公钥
	 */
	private void requestPubCert() {
		// Sends an empty parameter map; LoginPubKeyCallback handles the reply.
		HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080620.dom", new HashMap<String, String>(), new LoginPubKeyCallback(this));
	}
	
	/**
	 * 检查输入内容，通过后发送登录消息
	 */
	static void validateInput(LoginActivity activity) {
		activity.loginUserName = activity.userName.getText().toString();
		// The PIN is read with the system code plus "000" as argument, e.g. system code "ABC"
		// gives "ABC000"; a null systemCode becomes "null000" through String.valueOf.
		activity.encryptedPassword = activity.payPassword.getPinContent(String.valueOf(activity.systemCode) + "000");
		short pwdLength = activity.payPassword.getLength();
		// Checks run in order: public key present, user name non-empty, password length non-zero,
		// then at least 8. Each input failure hides the dialog if it is showing, toasts a message
		// and clears the offending field. Only full success posts message 3.
		if (activity.loginPubCert != null && !"".equals(activity.loginPubCert)) {
			if (!"".equals(activity.loginUserName) && activity.loginUserName != null) {
				if (!"".equals(activity.loginUserName) && activity.loginUserName != null) {
					// E.g. a 6-character password toasts pwd_length and clears the field, while 8
					// to 16 characters passes; 16 is the maximum set in onCreate.
					if (pwdLength == 0) {
						if (activity.dialog.isShowing()) {
							activity.dialog.hide();
						}
						activity.showToast(R.string.login_input_password);
						activity.payPassword.clear();
					} else if (pwdLength < 8) {
						if (activity.dialog.isShowing()) {
							activity.dialog.hide();
						}
						activity.showToast(R.string.pwd_length);
						activity.payPassword.clear();
					} else {
						activity.handler.sendEmptyMessage(3);
					}
				} else {
					if (activity.dialog.isShowing()) {
						activity.dialog.hide();
					}
					activity.showToast(R.string.login_input_right_tel);
					activity.userName.setText("");
				}
			} else {
				if (activity.dialog.isShowing()) {
					activity.dialog.hide();
				}
				activity.showToast(R.string.login_input_tel);
				activity.userName.setText("");
			}
		} else {
			// With no public key the stored pubcount is reset to 0, so the next onCreate requests
			// the key again.
			activity.prefsEditor.putInt("pubcount", 0);
			activity.prefsEditor.commit();
			activity.showToast(R.string.make_sure_net);
		}
	}
	
	/**
	 * 提交支付请求
	 */
	static void requestSdkPay(LoginActivity activity) {
		// req_data arrives as a string, is parsed by JsonUtil.parseObjectMap and is re-sent as JSON.
		// charset, req_cert, req_sign and sign_type are forwarded as read from the launching
		// intent.
		activity.dialog.show();
		HttpTaskQueue queue = HttpTaskQueue.getInstance();
		Map<String, String> req = new HashMap<String, String>();
		req.put("charset", activity.charset);
		Map<String, Object> reqDataMap = JsonUtil.parseObjectMap(activity.reqData);
		req.put("req_data", new Gson().toJson(reqDataMap));
		req.put("req_cert", activity.reqCert);
		req.put("req_sign", activity.reqSign);
		req.put("sign_type", activity.signType);
		// Goes to the SDK endpoint rather than the app endpoints used by login;
		// UnionpayTradeNoCallback handles the reply.
		queue.enqueue("OSDKMCA1/SDK4090380.dom", req, new UnionpayTradeNoCallback(activity));
	}
	
	/**
	 * 启动银联支付
	 */
	static void startUnionPay(LoginActivity activity) {
		// Uses the tradeNo field; any exception from the library call is printed and reported with
		// a toast, and the login screen stays open.
		try {
			com.unionpay.a.a(activity, PayActivity.class, null, null, activity.tradeNo, "01");
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast("银联启动失败");
		}
	}
	
	/**
	 * 取得登录密钥
	 */
	static void requestLoginKey(LoginActivity activity) {
		activity.dialog.show();
		
		// Sends no parameters; LoginResponseCallback handles the reply and, on success, posts
		// message 2 to handler.
		HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null, new LoginResponseCallback(activity));
	}
	
	/**
	 * 显示找回密码弹框
	 */
	static void showFindPwdPopup(LoginActivity activity) {
		// 渲染视图
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_change_loginpwd_tip, null);

		// 设置布局变量
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side margins of 30, in raw pixels as LayoutParams take them.
		params.leftMargin = 30;
		params.rightMargin = 30;

		layout.setLayoutParams(params);
		
		// 弹出至全屏
		activity.findPwdPopup = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// ARGB colour with alpha 0xB0 over black dims the screen behind the dialog content.
		layout.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		ImageView image1 = (ImageView) layout.findViewById(R.id.i_to_right1);
		ImageView image2 = (ImageView) layout.findViewById(R.id.i_to_right2);
		image1.setBackground(DrawableLoader.loadDrawable(activity.context2, "new_design.bin", 74619));
		image2.setBackground(DrawableLoader.loadDrawable(activity.context2, "new_design.bin", 74619));

		// 按证件号码找回
		RelativeLayout relativeLayout740 = (RelativeLayout) layout.findViewById(R.id.rly_find_pwd_by_id);
		// 按安全问题找回
		RelativeLayout relativeLayout720 = (RelativeLayout) layout.findViewById(R.id.rly_find_pwd_by_security);
		// The ID-number row goes to FindLoginPwdTypeThreeListener and the security-question row to
		// FindLoginPwdTypeTwoListener.
		relativeLayout740.setOnClickListener(new FindLoginPwdTypeThreeListener(activity));
		relativeLayout720.setOnClickListener(new FindLoginPwdTypeTwoListener(activity));
		
		// 居中显示
		activity.findPwdPopup.showAtLocation((View) layout.findViewById(R.id.rly_find_pwd_by_security), Gravity.CENTER, 0, 0);
		// 点周围位置，可以将其解除
		activity.findPwdPopup.setOutsideTouchable(true);
	}
	
	/**
	 * 登录操作
	 */
	protected final void login() {
		// Needs validateInput to have filled loginUserName and encryptedPassword first;
		// LoginResultCallback handles the reply.
		HttpTaskQueue queue = HttpTaskQueue.getInstance();
		Map<String, String> req = new HashMap<String, String>();
		req.put("USRID", loginUserName);
		req.put("REG_EMAIL", "");
		req.put("LOGPSW", encryptedPassword);
		queue.enqueue("OAPPMCA1/APP4080010.dom", req, new LoginResultCallback(this));
	}

	// ---------------------------------------
	// 成员处理
	// ---------------------------------------
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回用户ID
		if (MixPayMainActivity.findPwdRequestCode == requestCode && data != null) {
			// Only a REQ_BACK result from the find-password screen refills the user name with the
			// returned USRID.
			if (MixPayMainActivity.REQ_BACK == resultCode) {
				userId = data.getExtras().getString("USRID");
				userName.setText(userId);
			}
		}
		// 返回上一画面
		if (MixPayMainActivity.REQ_BACK == requestCode) {
			// REQ_BACK returned from a REQ_BACK request is passed up with a "back" extra, and this
			// screen finishes so the chain unwinds.
			if (MixPayMainActivity.REQ_BACK == resultCode) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("back", "back");
				intent.putExtras(bundle);
				
				setResult(MixPayMainActivity.REQ_BACK, intent);
				finish();
			}
		}
		
		// After UnionPay starts, any result is reported to the caller as RESULT_FAILED. Its status
		// is the pay_result extra, or null when no data came back, and the screen then finishes.
		if (unionPayStarted) {
			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putString("status", data != null ? data.getExtras().getString("pay_result") : null);
			i.putExtras(b);
			setResult(MixPayMainActivity.RESULT_FAILED, i);
			finish();
			
			if (data != null) {
				String payResult = data.getExtras().getString("pay_result");
				if (payResult.equalsIgnoreCase("success")) {
				} else if (payResult.equalsIgnoreCase("fail")) {
					
				} else if (payResult.equalsIgnoreCase("cancel")) {
					
				}
			}
		}

	}

	// ---------------------------------------
	// 生命周期
	// ---------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityStack.activities.add(this);
		
		// payType "00" both forces a public-key request below and hides the UnionPay option.
		payType = extras.getString("select_pay_type");
		context2 = this;
		// A missing bundle leaves the payment fields null, and userId falls back to the saved
		// tempName.
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			userId = b.getString("USRID");
			charset = b.getString("charset");// 编码方式
			reqData = b.getString("req_data");// 交易信息
			signType = b.getString("sign_type");// 签名方式
			reqSign = b.getString("req_sign");// 签名内容
			reqCert = b.getString("req_cert");// CA证书
			action = CommonUtils.toSafeString(b.getString("action"));
		}
		
		pubCountPrefs = this.getSharedPreferences("pubcount", Context.MODE_PRIVATE);
		prefsEditor = pubCountPrefs.edit();
		pubCount = pubCountPrefs.getInt("pubcount", 0);
		
		// A pubcount of 0 means no key has been counted yet, so the key is requested. Pay type
		// "00" requests it as well, so when both hold, two requests are sent.
		if (pubCount == 0) {
			requestPubCert();
		}
		
		if ("00".equals(payType)) {
			requestPubCert();
		}
		
		
		// 返回按钮
		backIcon = (ImageView) findViewById(R.id.back);
		userName = (EditText) findViewById(R.id.user_name);
		payPassword = (CEditText) findViewById(R.id.pay_password);

		// 银联操作
		unionPayLayout = (LinearLayout) findViewById(R.id.lly_unionpay);
		unionPayButton = (Button) findViewById(R.id.btn_unionpay);
		// 初始化加密控件
		cn.zalreria.iprotect.plugin.KbdConfig kbdConfig = new cn.zalreria.iprotect.plugin.KbdConfig();
		// Secure keyboard settings with a randomized layout and vibration. The field is then
		// cleared and capped at 16 characters, which with the 8-character minimum in validateInput
		// gives the allowed range.
		kbdConfig.title = "SA-iSecurityPlugin";
		kbdConfig.kbdType = 0;
		kbdConfig.kbdStyle = 0;
		kbdConfig.softkbdView = 1;
		kbdConfig.random = true;
		kbdConfig.vibrate = true;
		payPassword.init(kbdConfig);
		payPassword.clear();
		payPassword.setMaxLength((short) 16);
		findPasswordButton = (TextView) findViewById(R.id.btn_find_password);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (LinearLayout) findViewById(R.id.register_btn);
		// 临时用户名
		tempUserPrefs = this.getSharedPreferences("tempUsername", Context.MODE_PRIVATE);
		// An empty or missing USRID from the intent falls back to the last name saved under
		// tempName, defaulting to an empty string.
		if (userId == null || "".equals(userId)) {
			userId = tempUserPrefs.getString("tempName", "");
		}
		// 设置背景
		findViewById(R.id.login_logo).setBackground(DrawableLoader.loadDrawable(context2, "new_design.bin", 19736));
		// 设置登录画面的背景
		loginLayout = (RelativeLayout) findViewById(R.id.ly_login);
		loginLayout.setBackground(DrawableLoader.loadDrawable(context2, "new_design.bin", 3590));
		// 设置password画面的背景
		passwordLayout = (RelativeLayout) findViewById(R.id.ly_psw);
		passwordLayout.setBackground(StateDrawables.createCheckableDrawable(context2));
		// 用户名左侧图标
		usernameIcon = (TextView) findViewById(R.id.t_username_ic);
		usernameIcon.setBackground(DrawableLoader.loadDrawable(context2, "new_design.bin", 74896));
		// 密码左侧图标
		passwordIcon = (TextView) findViewById(R.id.t_password_ic);
		passwordIcon.setBackground(DrawableLoader.loadDrawable(context2, "new_design.bin", 31045));
		// 返回按钮
		backIcon.setBackground(DrawableLoader.loadDrawable(context2, "new_design.bin", 50262));
		// 登录按钮
		loginButton.setBackground(StateDrawables.createPressedDrawable(context2));
		// 清除按钮
		cleanAccountIcon = (ImageView) findViewById(R.id.i_clean_account);
		cleanAccountIcon.setBackground(DrawableLoader.loadDrawable(context2, "new_design.bin", 38334));
		cleanPwdIcon = (ImageView) findViewById(R.id.i_clean_pwd);
		cleanPwdIcon.setBackground(DrawableLoader.loadDrawable(context2, "new_design.bin", 38334));
		// 银联支付背景
		unionPayButton.setBackground(StateDrawables.createPressedDrawable(context2));

		userName.setOnFocusChangeListener(new LoginFocusListener(this));
		
		if ("00".equals(payType)) {
			unionPayLayout.setVisibility(View.GONE);
		}

		// click
		backIcon.setOnClickListener(new LoginBackListener(this));
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		findPasswordButton.setOnClickListener(new FindPwdClickListener(this));
		payPassword.setOnFocusChangeListener(new PasswordFocusListener(this));
		cleanAccountIcon.setOnClickListener(new LoginClearUserListener(this));
		cleanPwdIcon.setOnClickListener(new LoginClearPasswordListener(this));
		unionPayButton.setOnClickListener(new LoginSubmitListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only key code 4, Android's back key, is consumed; every other key returns false and is
		// left unhandled.
		boolean result = false;
		
		switch (keyCode) {
		case 4:
			if (!popupShowing) {
				// The first back press sets exitPending and schedules LoginResetTask after 2000
				// ms. A press while exitPending is still true finishes every non-null activity
				// recorded in ActivityStack.
				if (!exitPending) {
					exitPending = true;
					
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					new Timer().schedule(new LoginResetTask(this), 2000L);
				} else {
					for (int i = 0; i < ActivityStack.activities.size(); i++) {
						if (ActivityStack.activities.get(i) != null) {
							ActivityStack.activities.get(i).finish();
						}
					}
				}
			} else {
				// With the find-password popup open, back only closes it and clears popupShowing.
				popupShowing = false;
				findPwdPopup.dismiss();
			}
			
			result = true;
		}
		
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// payType is refreshed from extras on every resume, not just in onCreate.
		payType = extras.getString("select_pay_type");
	}
	
	/** 登录消息处理器 */
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginMessageHandler(this);
}
