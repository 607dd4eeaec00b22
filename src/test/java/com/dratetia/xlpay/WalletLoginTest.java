/*
 * Three login-page tests. In the first, a wrong password must bring the wrong-password toast and
 * keep the page open; the right one must then finish it with result code 1, the account's name and
 * balance, and that balance must show on the checkout. In the second, the page's UnionPay button
 * must start PayActivity in mode "01" and pass its answer on with code 22. In the third, opening
 * register after a failed UnionPay start and backing out must still end the login with code 22.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.RegisterInputPhoneActivity;
import com.pelrimex.xlpay.sdk.config.AppConfig;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletLoginTest extends XlpayTestSupport {
	@Test
	public void theLoginRefusesAWrongPasswordAndHandsTheWalletToTheCheckout() {
		startServer();
		String user = newAccount("500.00").userId;
		MixPayMainActivity checkout = checkout("100.00").get();
		LoginActivity login = next(checkout, LoginActivity.class);
		// Waits for a non-empty PUBKEY in UserInfoStore before filling the form, the same wait
		// XlpayTestSupport.login uses before typing.
		waitFor(() -> !UserInfoStore.getString(login, "PUBKEY").isEmpty());
		((EditText) login.findViewById(R.id.user_name)).setText(user);
		// abc99999 differs from the abc12345 that newAccount sets, so the server refuses it and
		// the page must stay open for a second try.
		type(login, (CEditText) login.findViewById(R.id.pay_password), "abc99999");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(login, (CEditText) login.findViewById(R.id.pay_password), "abc12345");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		Intent result = shadowOf(login).getResultIntent();
		// Code 1 with USRCNM and DRW_BAL extras is what the checkout must accept as a logged-in
		// wallet; the balance label then reads "500.00 元".
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals("王五", result.getStringExtra("USRCNM"));
		assertEquals("500.00", result.getStringExtra("DRW_BAL"));
		giveResult(login, checkout);
		assertEquals("500.00 元", ((TextView) checkout.findViewById(R.id.current_account_money)).getText().toString());
	}

	@Test
	public void theLoginPagesUnionPayButtonPaysThroughUnionPayAndReturnsItsAnswer() {
		startServer();
		// nextResult is static and shared by every PayActivity, so it is set before the button is
		// pressed and put back to "cancel" in finally; otherwise later tests, such as
		// UnionPayTest, would get "success".
		PayActivity.nextResult = "success";
		try {
			MixPayMainActivity checkout = checkout("100.00").get();
			LoginActivity login = next(checkout, LoginActivity.class);
			login.findViewById(R.id.btn_unionpay).performClick();
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
			PayActivity unionPay = next(login, PayActivity.class);
			// The login page's UnionPay start is expected to use mode "01".
			assertEquals("01", unionPay.getIntent().getStringExtra("mode"));
			giveResult(unionPay, login);
			assertEquals(22, shadowOf(login).getResultCode());
			assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("status"));
		} finally {
			PayActivity.nextResult = "cancel";
		}
	}

	@Test
	public void backFromRegisterAfterAFailedUnionPayStartEndsTheLogin() {
		startServer();
		MixPayMainActivity checkout = checkout("100.00").get();
		LoginActivity login = next(checkout, LoginActivity.class);
		String address = AppConfig.mcaBaseUrl;
		// Points the mca base URL at port 1 on the loopback address, where the connection is
		// expected to be refused, so the UnionPay start fails and shows a toast; the old URL is
		// restored in finally so later steps and tests reach the server again.
		AppConfig.mcaBaseUrl = "http://127.0.0.1:1/mca/";
		try {
			login.findViewById(R.id.btn_unionpay).performClick();
			waitFor(() -> ShadowToast.shownToastCount() > 0);
		} finally {
			AppConfig.mcaBaseUrl = address;
		}
		login.findViewById(R.id.register_btn).performClick();
		RegisterInputPhoneActivity register = next(login, RegisterInputPhoneActivity.class);
		register.finish(); // the back key: no result intent
		giveResult(register, login);
		// The register screen finished without a result intent, yet the login must still end with
		// code 22.
		assertEquals(22, shadowOf(login).getResultCode());
	}
}
