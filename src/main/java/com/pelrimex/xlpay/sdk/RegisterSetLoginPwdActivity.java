/*
 * Collects the login password twice through secure-keyboard CEditText fields and, when both
 * entries agree, passes the encrypted form on to RegisterSetPayPwdActivity. onCreate takes the
 * intent extras, or an empty Bundle, and configures both fields with KbdConfig. It then calls
 * requestSetupInfo right away, which shows a loading dialog and queues APP4080620 with
 * RegisterPublicKeyCallback. requestRegisterData queues APP4080720 with RegisterRandomKeyCallback.
 * submitPassword passes systemCode plus "000" to getPinContent, so the value of that field at
 * submit time shapes the LOG_PSWD sent on.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.KbdConfig;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

/**   
 * 注册登录密码输入页面<br>
 * <br>
 * <p><b>功能说明：</b><br>
 * 注册登录密码输入页面的UI包括：标题栏、设置登录密码输入框、提交按钮、再次输入登录密码输入框。
 * 点击提交按钮时校验两次输入的密码，通过后将加密的登录密码（LOG_PSWD）传递到设置支付密码页面。</p>*/
@SuppressLint("NewApi")
public class RegisterSetLoginPwdActivity extends BaseActivity {

	/**
	 * 标题栏
	 */
	private ImageView topImage;
	/**
	 * 密码输入框
	 */
	CEditText pwdInput;
	/**
	 * 密码确认输入框
	 */
	CEditText pwdConfirmInput;
	/**
	 * 确认提交按钮
	 */
	private Button submitButton;
	String userNameHolder;
	String phoneHolder;
	String userNo;
	/**
	 * Replaced in onCreate by the intent's extras, or by a new Bundle when there are none.
	 * submitPassword therefore always has a Bundle to write LOG_PSWD into, and it forwards
	 * everything that was passed in.
	 */
	Bundle extras5=new Bundle();
	String publicKey;
	String randomKey;
	/**
	 * While this is null, string concatenation in submitPassword yields "null000".
	 */
	String systemCode;

	/**
	 * 处理本页面消息的Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterSetPwdHandler(this);

	static void requestRegisterData(RegisterSetLoginPwdActivity activity) {
		HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null, new RegisterRandomKeyCallback(activity));
	}

	/**
	 * 校验两次输入的登录密码，通过后携带加密密码进入设置支付密码页面
	 */
	static void submitPassword(RegisterSetLoginPwdActivity activity) {
		// This result is taken from the first field, with systemCode plus "000", before any check, and
		// it is what goes out as LOG_PSWD. All three values are read before any b() call below.
		String encryptedPwd = activity.pwdInput.getPinContent(activity.systemCode + "000");
		// These measure values are what gets compared for equality; the encrypted value is never
		// compared.
		String pwdValue = activity.pwdInput.getMeasureValue();
		String confirmValue = activity.pwdConfirmInput.getMeasureValue();
		// Checks run: first field empty, first field outside 8 to 16, confirm field empty, confirm
		// field outside 8 to 16, then equality. E.g. a 7-character first entry is refused even if
		// both entries match.
		if (activity.pwdInput.getLength() == 0) {
			activity.showToast("登录密码不能为空");
			activity.pwdInput.clear();
		} else if (activity.pwdInput.getLength() >= 8 && activity.pwdInput.getLength() <= 16) {
			if (activity.pwdConfirmInput.getLength() == 0) {
				activity.showToast("确认密码不能为空");
				activity.pwdConfirmInput.clear();
			} else if (activity.pwdConfirmInput.getLength() >= 8 && activity.pwdConfirmInput.getLength() <= 16) {
				if (pwdValue.equals(confirmValue)) {
					// LOG_PSWD is written only on a match, and both fields are cleared before the
					// next page starts.
					activity.extras5.putString("LOG_PSWD", encryptedPwd);
					activity.pwdInput.clear();
					activity.pwdConfirmInput.clear();
					// Request code 40; that page's result comes back through onActivityResult,
					// where only code 12 is forwarded.
					activity.startActivityWithExtra(RegisterSetPayPwdActivity.class, null, activity.extras5, 40);
				} else {
					activity.showToast("两次密码输入不一致");
					activity.pwdInput.clear();
					activity.pwdConfirmInput.clear();
				}
			} else {
				activity.showToast("确认密码长度不能小于8位,不能大于16位");
				activity.pwdConfirmInput.clear();
			}
		} else {
			activity.showToast("密码长度不能小于8位,不能大于16位");
			activity.pwdInput.clear();
		}
	}

	/**
	 * 显示加载框并请求注册所需的设置信息
	 */

	public final void requestSetupInfo() {

		dialog = createLoadingDialog(R.layout.common_loading);
		dialog.show();

		HttpTaskQueue.getInstance().enqueue(
				"OAPPMCA1/APP4080620.dom", null, new RegisterPublicKeyCallback(this));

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
	 * 创建页面加载对应的布局文件，并调用BaseActivity的onCreate方法，获取当前页面的标题栏、密码输入框、密码确认输入框、确认提交按钮的控件。
	 * 初始化两个密码输入框的安全插件配置。加载对应的图片，并调用StateDrawables设置按钮背景。
	 * 为标题栏和确认提交按钮添加对应的点击事件。*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_login_pwd);
		ActivityStack.activities.add(this);
		extras5 = intent.getExtras();
		if (extras5 == null) {
			extras5 = new Bundle();
		}

		topImage = (ImageView) findViewById(R.id.imageView1);
		submitButton = (Button) findViewById(R.id.sure);
		pwdInput = (CEditText) findViewById(R.id.pwd);
		pwdConfirmInput = (CEditText) findViewById(R.id.pwd_too);

		// The two configs differ only in title.
		KbdConfig pwdConfig = new KbdConfig();
		pwdConfig.title = "SA-iSecurityPlugin";
		pwdConfig.kbdType = 0;
		pwdConfig.kbdStyle = 0;
		pwdConfig.softkbdView = 1;
		pwdConfig.random = true;
		pwdConfig.vibrate = true;

		pwdInput.init(pwdConfig);
		// The limit of 16 matches the upper bound that submitPassword checks.
		pwdInput.setMaxLength((short) 16);

		KbdConfig confirmConfig = new KbdConfig();
		confirmConfig.title = "SA-iSecurityPlugin2";
		confirmConfig.kbdType = 0;
		confirmConfig.kbdStyle = 0;
		confirmConfig.softkbdView = 1;
		confirmConfig.random = true;
		confirmConfig.vibrate = true;

		pwdConfirmInput.init(confirmConfig);
		pwdConfirmInput.setMaxLength((short) 16);

		topImage.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		submitButton.setBackground(StateDrawables.createPressedDrawable(context));
		topImage.setOnClickListener(new RegisterSetPwdCloseListener(this));
		submitButton.setOnClickListener(new RegisterSetPwdSubmitListener(this));
		// The setup request and its loading dialog run on every creation of this page.
		requestSetupInfo();
	}

	/**
	 * Both keys have arrived and are set on the two fields, so the page is ready for input.
	 */
	static void onRandomKeyReceived(RegisterSetLoginPwdActivity activity) {
		activity.pwdInput.requestFocus();
	}
	

}
