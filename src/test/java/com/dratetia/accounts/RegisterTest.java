/*
 * Covers registration from the login screen: requesting an SMS code, checking it, filling in
 * nickname and password, and logging in with the new account. requestCode and verifiedRegistration
 * stop at successive steps, so each test starts from the step it needs. The code typed is always
 * read back from the stub server.
 */
package com.dratetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.VerifyCodeActivity_;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.activity.customer.RegisterActivity_;
import com.dratetia.sdobu.ui.activity.customer.RegisterSuccessActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountsTest {

	/** Login -> 注册, then the phone gets its SMS code. */
	private static VerifyCodeActivity_ requestCode(String phone) {
		CguLoginActivity_ login = openLogin();
		login.findViewById(R.id.register).performClick();
		VerifyCodeActivity_ verify = start(VerifyCodeActivity_.class, waitForStart(login));
		type(verify, R.id.register_phone, phone);
		verify.findViewById(R.id.register_getverifycode).performClick();
		waitForToast("验证短信已发送成功，请注意查收");
		return verify;
	}

	private static RegisterActivity_ verifiedRegistration(String phone) {
		VerifyCodeActivity_ verify = requestCode(phone);
		type(verify, R.id.register_verifycode, server.accounts.smsCode(phone));
		assertTrue(verify.findViewById(R.id.verifcode_next_button).isClickable());
		verify.findViewById(R.id.verifcode_next_button).performClick();
		Intent next = waitForStart(verify);
		// The verified phone reaches the register screen as the extra phone.
		assertEquals(phone, next.getStringExtra("phone"));
		return start(RegisterActivity_.class, next);
	}

	@Test
	public void newUserRegistersThenLogsIn() {
		String phone = newPhone();
		RegisterActivity_ register = verifiedRegistration(phone);
		type(register, R.id.register_nickname, "新用户");
		type(register, R.id.register_password, "pass1234");
		type(register, R.id.register_confirm, "pass1234");
		assertTrue(register.findViewById(R.id.register_button).isClickable());
		register.findViewById(R.id.register_button).performClick();
		Activity success = start(RegisterSuccessActivity_.class, waitForStart(register));
		// The success screen's button leads back to login, where the new password and nickname are
		// then checked.
		success.findViewById(R.id.btn_register_success).performClick();
		assertEquals(CguLoginActivity_.class.getName(), waitForStart(success).getComponent().getClassName());

		login(phone, "pass1234");
		assertLoggedIn(true);
		assertEquals("新用户", settings().getStringOrEmpty("nickname_key"));
	}

	@Test
	public void wrongCodeAndRegisteredPhoneAreRefused() {
		String phone = newPhone();
		VerifyCodeActivity_ verify = requestCode(phone);
		// Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
		// else 000000.
		String wrong = server.accounts.smsCode(phone).equals("000000") ? "111111" : "000000";
		type(verify, R.id.register_verifycode, wrong);
		verify.findViewById(R.id.verifcode_next_button).performClick();
		waitForToast("验证错误");

		// The account is created after the code was sent, so the correct code now meets an
		// already-registered phone and the screen stays open.
		server.accounts.createAccount(phone, "pass1234", "老用户", false);
		type(verify, R.id.register_verifycode, server.accounts.smsCode(phone));
		verify.findViewById(R.id.verifcode_next_button).performClick();
		waitForToast("该手机已被注册");
		assertFalse(verify.isFinishing());
	}

	@Test
	public void registerButtonAndNicknameFollowTheGbkLengthRule() {
		RegisterActivity_ register = verifiedRegistration(newPhone());
		type(register, R.id.register_password, "123456");
		type(register, R.id.register_confirm, "123456");
		// Nickname length counts GBK bytes, where 中 takes two: abc is three bytes and refused,
		// while ab中 is four and accepted.
		type(register, R.id.register_nickname, "abc");
		assertFalse(register.findViewById(R.id.register_button).isClickable());
		type(register, R.id.register_nickname, "ab中");
		assertTrue(register.findViewById(R.id.register_button).isClickable());
		// A confirmation shorter than the password disables the button again.
		type(register, R.id.register_confirm, "12345");
		assertFalse(register.findViewById(R.id.register_button).isClickable());

		// Eleven two-byte characters, 22 bytes, are cut to ten, 20 bytes, so the field drops the
		// eleventh.
		type(register, R.id.register_nickname, "一二三四五六七八九十壹");
		assertEquals("一二三四五六七八九十", ((TextView) register.findViewById(R.id.register_nickname)).getText().toString());
	}
}
