package com.dratetia.sdobu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.CustomerApi;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.register.RegisterVerifyParams;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.dratetia.sdobu.ui.view.VerifyCodeTimerView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 填写手机号和验证码
 */
@EActivity (R.layout.activity_verify_code)
public class VerifyCodeActivity extends BaseActivity implements TopBarView.OnReturnClickListener, VerifyCodeTimerView.OnTimeoutListener {

	@ViewById (R.id.register_phone)
	protected EditText phoneInput;
	@ViewById (R.id.register_verifycode)
	protected EditText verifyCodeInput;
	@ViewById (R.id.register_getverifycode)
	protected VerifyCodeTimerView getCodeView;
	@ViewById (R.id.verifcode_title)
	protected TopBarView titleBar;
	@ViewById (R.id.verifcode_next_button)
	Button nextButton;
	KeyListener savedKeyListener;
	TimeWaitUtils timeWaitUtils = null;

	// These are static and take the activity explicitly so the request callbacks can call them.
	static void showSendFailedToast (VerifyCodeActivity activity, String message) {
		ToastUtils.showToast (activity, "验证短信发送失败(" + message + ")");
	}

	static void showMaintenanceToast (VerifyCodeActivity activity, String message) {
		ToastUtils.showToast (activity, "服务器正在维护中");
	}

	// Disabling needs both setClickable(false) and the grey styling.
	private void disableNextButton () {
		nextButton.setClickable (false);
		nextButton.setTextColor (Color.parseColor ("#C9C9CA"));
		nextButton.setBackgroundResource (R.drawable.shape_btn_disable);
	}

	@AfterViews
	protected final void initViews () {
		titleBar.setOnReturnClickListener (this);
		getCodeView.setOnTimeoutListener (this);
		// Next stays disabled until the code field holds exactly 6 characters.
		disableNextButton ();
	}

	@Click (R.id.register_getverifycode)
	public final void onGetCodeClick () {
		Logger.logInfo (this, "获取短信验证码");
		String phoneNoStr = phoneInput.getText ().toString ();
		if ( phoneNoStr == null || phoneNoStr.length () <= 0 ) {
			ToastUtils.showToast (this, "电话号码为空");
			return;
		}
		// Checking length before the validator gives a specific message for short input.
		if ( phoneNoStr.length () < 11 ) {
			ToastUtils.showToast (this, "手机号位数不正确");
			return;
		}
		if ( !com.pelrimex.xlpay.sdk.util.CommonUtils.isMobileNumber (phoneNoStr) ) {
			ToastUtils.showToast (this, "不是正确的手机号");
			return;
		}
		// A 3 s wait dialog covers the request.
		timeWaitUtils.startWaitThread (3 * 1000, "请稍候", "请求超时");
		getCodeView.start ();
		// The button stays unclickable until onTimeout, so a second click cannot replace
		// savedKeyListener with null.
		getCodeView.setClickable (false);
		CustomerApi.sendMsgCode (VerifyCodeActivity.this, phoneNoStr, verifyCallback);
		// Lock the phone number while the code request is pending
		savedKeyListener = phoneInput.getKeyListener ();
		// With a null key listener the phone field is read-only. onTimeout restores the saved
		// listener.
		phoneInput.setKeyListener (null);
	}

	@AfterTextChange (R.id.register_verifycode)
	protected final void onVerifyCodeChanged (final TextView textView) {
		String text = textView.getText ().toString ();
		if ( text != null && text.length () > 0 ) {
			textView.setBackgroundResource (R.drawable.shape_edit_focus);
			// Only a length of 6 enables Next. Every other non-empty length disables it.
			if ( text.length () == 6 ) {
				nextButton.setClickable (true);
				nextButton.setTextColor (Color.parseColor ("#FFFFFF"));
				nextButton.setBackgroundResource (R.drawable.btn_selector);
			} else {
				disableNextButton ();
			}
		} else {
			textView.setBackgroundResource (R.drawable.edit_selector);
		}
	}

	@AfterTextChange (R.id.register_phone)
	protected static void updateInputBackground (final TextView textView) {
		if ( textView.getText ()!= null && textView.getText ()
				.length () > 0 ) {
			textView.setBackgroundResource (R.drawable.shape_edit_focus);
		} else {
			textView.setBackgroundResource (R.drawable.edit_selector);
		}
	}

	@Override
	public final void onReturnClick () {
		Intent intent = new Intent ();
		intent.setClass (this, CguLoginActivity_.class);
		startActivity (intent);
		finish ();
	}

	// Both callbacks are built at field initialisation and hold this activity.
	private ResponseHandler<BaseIResponse> verifyCallback = new VerifyCodeRequestCallback (
			this);
	private ResponseHandler<CommonIResponse> registerCallback = new VerifyCodeCheckCallback (
			this);

	@Click (R.id.verifcode_next_button)
	public final void onNextClick () {
		RegisterVerifyParams verifyParams = new RegisterVerifyParams ();
		verifyParams.setPhone (phoneInput.getText ().toString ());
		verifyParams.setVerifyCode (verifyCodeInput.getText ().toString ());
		CustomerApi.verifyMsgCode (this, verifyParams, registerCallback);
	}

	@Override
	public final void onTimeout () {
		phoneInput.setKeyListener (savedKeyListener);
		getCodeView.setClickable (true);
	}

	@Override
	public void onBackPressed () {
		// Back acts like the return button and opens the login screen.
		onReturnClick ();
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_verify_code);
		// timeWaitUtils must exist before onGetCodeClick uses it. It is created after
		// setContentView, which initViews does not need.
		timeWaitUtils = new TimeWaitUtils (VerifyCodeActivity.this);
	}
}
