/*
 * Registers a new wallet by walking every screen from the login page: phone number and protocol,
 * SMS code, login password, pay password with a security answer, then real name and ID number. The
 * server's accounts map, keyed by phone number, is read at the end to see what each step sent.
 * Confirming the closing popup sets result code 12 on the last screen. Results are then passed
 * back screen by screen until the phone page carries the same code.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.dratetia.stubs.XlpayEndpoints;
import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.RegisterAuthenNActivity;
import com.pelrimex.xlpay.sdk.RegisterInputCodeActivity;
import com.pelrimex.xlpay.sdk.RegisterInputPhoneActivity;
import com.pelrimex.xlpay.sdk.RegisterProtocolActivity;
import com.pelrimex.xlpay.sdk.RegisterSetLoginPwdActivity;
import com.pelrimex.xlpay.sdk.RegisterSetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends XlpayTestSupport {
	@Test
	public void aNewWalletIsRegisteredFromTheLoginPageThroughAllSteps() {
		startServer();
		// The suffix is padded to four digits, so with phones at 0 the number is 13712340001. The
		// same number keys the SMS code and the new account on the server.
		String phone = "1371234" + String.format("%04d", ++phones);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("select_pay_type", "00")).setup().get();
		login.findViewById(R.id.register_btn).performClick();
		RegisterInputPhoneActivity phonePage = next(login, RegisterInputPhoneActivity.class);
		// Opening the protocol leaves the phone page running, so the test goes back to that page
		// to type the number.
		phonePage.findViewById(R.id.textView1).performClick();
		RegisterProtocolActivity protocol = next(phonePage, RegisterProtocolActivity.class);
		assertTrue(((TextView) protocol.findViewById(R.id.textView1)).getText().toString().startsWith("钱包用户注册协议"));
		((EditText) phonePage.findViewById(R.id.register_tel)).setText(phone);
		phonePage.findViewById(R.id.get_telCode).performClick();
		waitFor(() -> shadowOf(phonePage).peekNextStartedActivity() != null);

		RegisterInputCodeActivity codePage = next(phonePage, RegisterInputCodeActivity.class);
		((EditText) codePage.findViewById(R.id.register_tel)).setText(server.smsCodes.get(phone));
		codePage.findViewById(R.id.commit).performClick();
		waitFor(() -> shadowOf(codePage).peekNextStartedActivity() != null);

		RegisterSetLoginPwdActivity loginPwd = next(codePage, RegisterSetLoginPwdActivity.class);
		waitFor(() -> !loginPwd.dialog.isShowing());
		type(loginPwd, (CEditText) loginPwd.findViewById(R.id.pwd), "abc12345");
		type(loginPwd, (CEditText) loginPwd.findViewById(R.id.pwd_too), "abc12346");
		loginPwd.findViewById(R.id.sure).performClick();
		// abc12345 and abc12346 differ only in their last character. The mismatch toast shows and
		// the screen stays, so both fields are typed again.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(loginPwd, (CEditText) loginPwd.findViewById(R.id.pwd), "abc12345");
		type(loginPwd, (CEditText) loginPwd.findViewById(R.id.pwd_too), "abc12345");
		loginPwd.findViewById(R.id.sure).performClick();

		RegisterSetPayPwdActivity payPwd = next(loginPwd, RegisterSetPayPwdActivity.class);
		type(payPwd, (CEditText) payPwd.findViewById(R.id.pwd), "654321");
		((EditText) payPwd.findViewById(R.id.editText1)).setText("李四");
		payPwd.findViewById(R.id.finish).performClick();

		RegisterAuthenNActivity realName = next(payPwd, RegisterAuthenNActivity.class);
		((EditText) realName.findViewById(R.id.editText1)).setText("赵六");
		((EditText) realName.findViewById(R.id.editText2)).setText("110101199003078515");
		realName.findViewById(R.id.button1).performClick();
		// Both conditions are needed: the account is stored when the server handles the request,
		// and the popup shows when the app gets the answer.
		waitFor(() -> server.accounts.containsKey(phone) && popup() != null);
		XlpayEndpoints.Account account = server.accounts.get(phone);
		assertEquals("abc12345", account.loginPwd);
		assertEquals("654321", account.payPwd);
		assertEquals("赵六", account.name);
		assertEquals("您母亲的姓名是？", account.question);
		assertEquals("李四", account.answer);

		popup().getContentView().findViewById(R.id.tv_sure).performClick();
		assertEquals(12, shadowOf(realName).getResultCode());
		giveResult(realName, payPwd);
		giveResult(payPwd, loginPwd);
		giveResult(loginPwd, codePage);
		giveResult(codePage, phonePage);
		assertEquals(12, shadowOf(phonePage).getResultCode());
	}
}
