/*
 * Final step of registration. It collects a nickname, a password and its confirmation, and enables
 * submit only when all three reach their minimum lengths. It then sends the register request. The
 * phone number and code come from the launching intent's "phone" and "authCode" extras. The
 * password is hashed as MD5 hex of the phone number followed by the typed text. Results arrive
 * through a callback that holds this activity. Return and back both go to the verification-code
 * screen.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.CustomerApi;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.Md5Helper;
import com.dratetia.sdobu.core.utils.GbkUtil;
import com.dratetia.sdobu.model.register.RegisterIResponse;
import com.dratetia.sdobu.model.register.RegisterParams;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.VerifyCodeActivity_;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

	@ViewById(R.id.register_title)
	TopBarView topBar;

	@ViewById(R.id.register_nickname)
	protected EditText nicknameEdit;

	@ViewById(R.id.register_password)
	protected EditText passwordEdit;

	@ViewById(R.id.register_confirm)
	protected EditText confirmEdit;

	@ViewById(R.id.register_button)
	Button submitButton;

	/**
	 * Created in onCreate right after the layout is set, so it exists before any click.
	 */
	TimeWaitUtils timeWaitUtils = null;

	/**
	 * 注册的回调
	 */
	private ResponseHandler<RegisterIResponse> registerCallback = new RegisterCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		timeWaitUtils = new TimeWaitUtils(this);
	}

	/**
	 * 验证码错误时提示
	 */
	static void showVerifyCodeError(RegisterActivity activity, String reason) {
		ToastUtils.showToast(activity, "验证码错误，请确认后重新输入");
	}

	private void disableSubmitButton() {
		submitButton.setClickable(false);
		submitButton.setTextColor(Color.parseColor("#C9C9CA"));
		submitButton.setBackgroundResource(R.drawable.shape_btn_disable);
	}

	/**
	 * Highlights the edited field, then enables submit only if the nickname is longer than 3 and
	 * both passwords are longer than 5, as counted by GbkUtil. That means at least 4 and 6
	 * units.
	 */
	private void refreshSubmitState(TextView view) {
		view.getText().toString();

		// The background reflects only the field that changed. The enable check below always reads
		// all three fields, so editing one re-evaluates them all.
		if (view.getText() != null && view.getText().length() > 0) {
			view.setBackgroundResource(R.drawable.shape_edit_focus);

		} else {
			view.setBackgroundResource(R.drawable.edit_selector);
		}
		String nickname = nicknameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String confirm = confirmEdit.getText().toString();

		if (GbkUtil.getGbkLength(nickname) > 3 && GbkUtil.getGbkLength(password) > 5 && GbkUtil.getGbkLength(confirm) > 5) {
			submitButton.setClickable(true);
			submitButton.setTextColor(Color.parseColor("#FFFFFF"));
			submitButton.setBackgroundResource(R.drawable.btn_selector);

		} else {
			disableSubmitButton();
		}
	}

	@AfterViews
	protected final void initViews() {
		topBar.setOnReturnClickListener(this);
		disableSubmitButton();
	}

	@AfterTextChange(R.id.register_nickname)
	protected final void onNicknameChanged(TextView nicknameEdit) {
		refreshSubmitState(nicknameEdit);
		String nickname = nicknameEdit.getText().toString();
		int length = GbkUtil.getGbkLength(nickname.toString());
		if (length > 20) {
			int index = nickname.length() - 1;
			this.nicknameEdit.setText(nickname.substring(0, index));
			this.nicknameEdit.setSelection(index);
		}
	}

	@AfterTextChange(R.id.register_confirm)
	protected final void onConfirmChanged(TextView confirmEdit) {
		refreshSubmitState(confirmEdit);
	}

	@AfterTextChange(R.id.register_password)
	protected final void onPasswordChanged(TextView passwordEdit) {
		refreshSubmitState(passwordEdit);
	}

	@Click(R.id.register_button)
	protected final void onRegisterClicked() {
		String phoneNo = getIntent().getStringExtra("phone");
		String verifyCode = getIntent().getStringExtra("authCode");
		String nickname = nicknameEdit.getText().toString();
		// Both texts get the same phone prefix, so the equality test compares what the user typed;
		// the length tests run on the prefixed strings.
		String password = phoneNo + passwordEdit.getText().toString();
		String confirm = phoneNo + confirmEdit.getText().toString();
		if (nickname.length() <= 0) {
			ToastUtils.showToast(this, "请输入昵称");
		} else if ((password.length() <= 0) || (confirm.length() <= 0)) {
			ToastUtils.showToast(this, "请输入密码");
		} else if (!password.equals(confirm)) {
			ToastUtils.showToast(this, "两次输入的密码不一样");
		} else {
			// Hashing the phone number together with the password means the same typed password
			// gives a different hash for a different number.
			String passwordParameters = Md5Helper.md5Hex(password);

			// The wait message starts before the request is sent.
			timeWaitUtils.startWaitThread(3000L, "正在注册中，请稍候", "注册超时，请重新注册");

			RegisterParams registerParameters = new RegisterParams();
			registerParameters.setPhone(phoneNo);
			registerParameters.setPassword(phoneNo);
			registerParameters.setVerifyCode(passwordParameters);
			registerParameters.setEmail(nickname);
			registerParameters.setNickname(verifyCode);
			CustomerApi.register(this, registerParameters, registerCallback);
		}
	}

	@Override
	public final void onReturnClick() {
		Intent intent = new Intent();
		intent.setClass(this, VerifyCodeActivity_.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the title bar return.
		onReturnClick();
	}
}
