/*
 * Runs the phone-check step of password recovery. The phone field is validated before a code
 * request is sent. The submit button unlocks only when the code field holds exactly six
 * characters, and submit sends the phone and code to be checked. Results come back through the two
 * callback objects built with this activity. While a code request is pending, the phone field is
 * locked; the countdown view's timeout unlocks it by restoring the saved key listener. Both the
 * return button and the back key go to the login screen.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.CustomerApi;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.register.RegisterVerifyParams;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.dratetia.sdobu.ui.view.VerifyCodeTimerView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 获取密码
 */
@EActivity(R.layout.activity_fetch_password)
public class FetchPasswordActivity extends BaseActivity implements TopBarView.OnReturnClickListener, VerifyCodeTimerView.OnTimeoutListener {

	@ViewById(R.id.fetch_title)
	protected TopBarView topBar;

	@ViewById(R.id.fetch_password_phone)
	protected EditText phoneEdit;

	@ViewById(R.id.fetch_password_verifycode)
	protected EditText verifyCodeEdit;

	@ViewById(R.id.fetch_password_button)
	Button submitButton;

	@ViewById(R.id.fetch_password_getverifycode)
	protected VerifyCodeTimerView verifyCodeTimer;

	/**
	 * Built in initViews, so it is null until the views are bound; both request methods use it to
	 * show a wait message with a timeout text.
	 */
	TimeWaitUtils timeWaitUtils = null;

	/**
	 * 请求获取验证码的回调
	 */
	private ResponseHandler<BaseIResponse> sendCodeCallback = new FetchPasswordCodeCallback(this);

	/**
	 * 提交的回调
	 */
	private ResponseHandler<CommonIResponse> submitCallback = new FetchPasswordVerifyCallback(this);

	/**
	 * The phone field's key listener, taken when a code is requested; putting it back in onTimeout
	 * makes the field editable again.
	 */
	private KeyListener phoneKeyListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fetch_password);
	}

	/**
	 * Static, so it works only through the view passed in: any text gives the focus background and
	 * empty text restores the selector background.
	 */
	@AfterTextChange(R.id.fetch_password_phone)
	protected static void highlightIfNotEmpty(TextView view) {
		String str = view.getText().toString();
		int length = str.length();
		if (length > 0) {
			view.setBackgroundResource(R.drawable.shape_edit_focus);

		} else {
			view.setBackgroundResource(R.drawable.edit_selector);
		}
	}

	/**
	 * 验证短信发送失败时提示
	 */
	static void showSendCodeFailed(FetchPasswordActivity activity, String reason) {
		ToastUtils.showToast(activity, "验证短信发送失败(" + reason + ")");
	}

	/**
	 * 验证码校验失败时提示并记录
	 */
	static void showVerifyCodeError(FetchPasswordActivity activity, String reason) {
		// The user sees a fixed message; the reason goes only to the error log.
		ToastUtils.showToast(activity, "验证码错误，请确认后重新输入");
		Logger.logError("FetchPasswordActivity", "验证码错误，请确认后重新输入" + reason, null);
	}

	/**
	 * Makes submit unclickable and grey; used at start and whenever the code length is not six.
	 */
	private void disableSubmitButton() {
		submitButton.setClickable(false);
		submitButton.setTextColor(Color.parseColor("#C9C9CA"));
		submitButton.setBackgroundResource(R.drawable.shape_btn_disable);
	}

	/**
	 * Runs once the views are bound, so every view field is set here; submit starts disabled until
	 * refreshSubmitState sees six characters.
	 */
	@AfterViews
	protected final void initViews() {
		topBar.setOnReturnClickListener(this);
		timeWaitUtils = new TimeWaitUtils(this);
		disableSubmitButton();
		verifyCodeTimer.setOnTimeoutListener(this);
		Logger.logInfo(this, "设置标题监听按钮");
	}

	/**
	 * 获取验证码
	 */
	@Click(R.id.fetch_password_getverifycode)
	public final void requestVerifyCode() {
		Logger.logInfo(this, "获取短信验证码");
		String phone = phoneEdit.getText().toString();
		// Checks run in order: empty, then exactly 11 characters, then a leading "1"; only length
		// and first character are tested, so any 11-character text starting with "1" proceeds.
		if (phone.length() <= 0) {
			ToastUtils.showToast(this, "电话号码为空");
		} else if (phone.length() == 11) {
			String firstDigit = phone.substring(0, 1);
			if (firstDigit.equals("1")) {
				// The wait indicator, the countdown and the request start together. The phone
				// field is then locked by removing its key listener, so the number sent cannot
				// change until onTimeout puts the listener back.
				timeWaitUtils.startWaitThread(3000L, "请稍候", "连接超时");
				verifyCodeTimer.start();
				CustomerApi.sendMsgCode(this, phone, sendCodeCallback);
				phoneKeyListener = phoneEdit.getKeyListener();
				phoneEdit.setKeyListener(null);
			} else {
				ToastUtils.showToast(this, "不是正确的手机号");
			}
		} else {
			ToastUtils.showToast(this, "手机号位数不正确");
		}
	}

	/**
	 * 文本框内容变化触发的事件
	 */
	@AfterTextChange(R.id.fetch_password_verifycode)
	protected final void refreshSubmitState(TextView view) {
		String str = view.getText().toString();
		int length = str.length();
		if (length > 0) {
			view.setBackgroundResource(R.drawable.shape_edit_focus);
			if (length == 6) {
				submitButton.setClickable(true);
				submitButton.setTextColor(Color.parseColor("#FFFFFF"));
				submitButton.setBackgroundResource(R.drawable.btn_selector);
			} else {
				disableSubmitButton();
			}
		} else {
			view.setBackgroundResource(R.drawable.edit_selector);
			disableSubmitButton();
		}
	}

	/**
	 * 标题栏返回，回到登录页
	 */
	@Override
	public final void onReturnClick() {
		// 返回
		Intent intent = new Intent();
		intent.setClass(this, CguLoginActivity_.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 验证 验证码并提交
	 */
	@Click(R.id.fetch_password_button)
	public final void submitVerifyCode() {
		RegisterVerifyParams verifyParams = new RegisterVerifyParams();
		verifyParams.setPhone(phoneEdit.getText().toString());
		verifyParams.setVerifyCode(verifyCodeEdit.getText().toString());
		CustomerApi.verifyMsgCode(this, verifyParams, submitCallback);
		timeWaitUtils.startWaitThread(3000L, "请稍候", "请求失败，连接超时");
	}

	@Override
	public final void onTimeout() {
		// Puts back the listener saved in requestVerifyCode, so the phone field takes typing
		// again.
		phoneEdit.setKeyListener(phoneKeyListener);
	}

	@Override
	public void onBackPressed() {
		// Sends the system back key down the same login path as the title bar.
		onReturnClick();
	}
}
