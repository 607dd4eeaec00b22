/*
 * Resets both wallet passwords through their recovery flows, with a fresh server and account for
 * each test. setUp gives the account an ID number and a security question and answer; the
 * login-password flow checks the first, and the pay-password flow checks the other two. smsCode
 * and newPassword are the shared tail of both flows. The code screen is filled from the server's
 * stored SMS code, the new password is typed twice, and the server-side account is read at the end
 * to see the change.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.dratetia.stubs.XlpayEndpoints;
import com.pelrimex.xlpay.sdk.FindLoginPwdByIDActivity;
import com.pelrimex.xlpay.sdk.FindLoginPwdPhoneActivity;
import com.pelrimex.xlpay.sdk.FindPayPwdInputActivity;
import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.UpdatePwdActivity;
import com.pelrimex.xlpay.sdk.UpdatePwdInputTelCodeActivity;
import com.pelrimex.xlpay.sdk.UpdatePwdInputTelNumActivity;
import com.pelrimex.xlpay.sdk.UpdateResultActivity;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.util.CaptchaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends XlpayTestSupport {
	/**
	 * This field is set fresh in setUp before every test, and the helpers read its user id to find
	 * the SMS code.
	 */
	XlpayEndpoints.Account account;

	@Before
	public void setUp() {
		startServer();
		account = newAccount("500.00");
		account.idNo = "110101199003078515";
		account.question = "您的出生地是？";
		account.answer = "济南";
	}

	/** Enters the SMS code the stand-in sent and commits: the screen the code check leads to. */
	<T extends Activity> T smsCode(UpdatePwdInputTelCodeActivity codePage, Class<T> next) {
		((EditText) codePage.findViewById(R.id.register_tel)).setText(server.smsCodes.get(account.userId));
		codePage.findViewById(R.id.commit).performClick();
		// The code is checked by a request, so the next screen appears later; next would fail if
		// called before that screen is started.
		waitFor(() -> shadowOf(codePage).peekNextStartedActivity() != null);
		return next(codePage, next);
	}

	/** Types the new password twice and confirms: the result screen. */
	static UpdateResultActivity newPassword(Activity from, String password) {
		UpdatePwdActivity update = next(from, UpdatePwdActivity.class);
		// The update screen's dialog must be gone before the password fields are typed.
		waitFor(() -> !update.dialog.isShowing());
		type(update, (CEditText) update.findViewById(R.id.pwd), password);
		type(update, (CEditText) update.findViewById(R.id.pwd_too), password);
		update.findViewById(R.id.sure).performClick();
		waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
		return next(update, UpdateResultActivity.class);
	}

	@Test
	public void theLoginPasswordIsResetWithTheCaptchaTheSmsCodeAndTheIdCard() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("select_pay_type", "00")).setup().get();
		login.findViewById(R.id.btn_find_password).performClick();
		// The find-password button opens a popup, and its by-ID entry leads to the phone page.
		popup().getContentView().findViewById(R.id.rly_find_pwd_by_id).performClick();
		FindLoginPwdPhoneActivity phonePage = next(login, FindLoginPwdPhoneActivity.class);
		waitFor(() -> !phonePage.dialog.isShowing());
		((EditText) phonePage.findViewById(R.id.register_tel)).setText(account.userId);
		((EditText) phonePage.findViewById(R.id.edt_randomCode)).setText("zzzzz");
		phonePage.findViewById(R.id.next).performClick();
		// The toast is read straight after the click with no wait, so the wrong captcha is refused
		// at once. The correct code comes from the CaptchaManager singleton.
		assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
		((EditText) phonePage.findViewById(R.id.edt_randomCode)).setText(CaptchaManager.getInstance().getCode());
		phonePage.findViewById(R.id.next).performClick();
		waitFor(() -> shadowOf(phonePage).peekNextStartedActivity() != null);

		FindLoginPwdByIDActivity idPage = smsCode(next(phonePage, UpdatePwdInputTelCodeActivity.class),
				FindLoginPwdByIDActivity.class);
		waitFor(() -> !idPage.dialog.isShowing());
		((EditText) idPage.findViewById(R.id.edt_id)).setText("1101");
		idPage.findViewById(R.id.next).performClick();
		// A four-digit ID draws the same toast BindCardTest shows for a bad check digit. The full
		// number matches account.idNo from setUp, and the next click needs that match.
		assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
		((EditText) idPage.findViewById(R.id.edt_id)).setText("110101199003078515");
		idPage.findViewById(R.id.next).performClick();
		waitFor(() -> shadowOf(idPage).peekNextStartedActivity() != null);

		UpdateResultActivity done = newPassword(idPage, "newpass88");
		assertEquals("登录密码设置成功", ((TextView) done.findViewById(R.id.textView1)).getText().toString());
		// Once the result screen shows, the server-side account holds the new login password.
		assertEquals("newpass88", account.loginPwd);
	}

	@Test
	public void thePayPasswordIsResetFromTheAccountPayPopupWithTheSecurityAnswer() {
		MixPayMainActivity checkout = checkout("100.00").get();
		AccountPayActivity accountPay = toAccountPay(checkout, account.userId);
		// 111111 is not the account's pay password, so the commit opens a popup whose confirm
		// button leads into the pay-password reset.
		type(accountPay, (CEditText) accountPay.findViewById(R.id.input_pay_psw), "111111");
		accountPay.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> popup() != null);
		popup().getContentView().findViewById(R.id.tv_sure).performClick();

		UpdatePwdInputTelNumActivity phonePage = next(accountPay, UpdatePwdInputTelNumActivity.class);
		((EditText) phonePage.findViewById(R.id.register_tel)).setText(account.userId);
		phonePage.findViewById(R.id.get_telCode).performClick();
		waitFor(() -> shadowOf(phonePage).peekNextStartedActivity() != null);
		FindPayPwdInputActivity question = smsCode(next(phonePage, UpdatePwdInputTelCodeActivity.class),
				FindPayPwdInputActivity.class);
		TextView questionText = question.findViewById(R.id.textView_question);
		// The question text arrives after the page opens, and it must be the one setUp stored
		// before the answer is typed.
		waitFor(() -> "您的出生地是？".equals(questionText.getText().toString()));
		((EditText) question.findViewById(R.id.edt_solutions)).setText("济南");
		question.findViewById(R.id.next).performClick();

		UpdateResultActivity done = newPassword(question, "246810");
		assertEquals("支付密码设置成功", ((TextView) done.findViewById(R.id.textView1)).getText().toString());
		assertEquals("246810", account.payPwd);
	}
}
