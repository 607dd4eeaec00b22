/*
 * Runs the balance-payment step of the checkout against a server started before each test. pay
 * types a password on AccountPayActivity, commits, and returns whichever page the answer opens,
 * failing if that page is not the expected class. The server refuses payments unless its paid flag
 * is set, so the first test reaches the fail page and the second the success page. Both then pass
 * results back until the checkout ends with code 22 and a status extra. A third test drives the
 * wrong-password and unreachable-server popups.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.dratetia.stubs.XlpayEndpoints;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.config.AppConfig;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends XlpayTestSupport {
	@Before
	public void setUp() {
		startServer();
	}

	/** Types the pay password and commits: the page the payment answer opens. */
	static <T extends Activity> T pay(AccountPayActivity accountPay, String password, Class<T> page) {
		type(accountPay, (CEditText) accountPay.findViewById(R.id.input_pay_psw), password);
		accountPay.findViewById(R.id.commit_btn).performClick();
		// The next page opens only once the payment answer arrives, so next is called only after
		// something has been started.
		waitFor(() -> shadowOf(accountPay).peekNextStartedActivity() != null);
		return next(accountPay, page);
	}

	@Test
	public void accountPayIsRefusedUnpaidAndTheFailPageEndsTheCheckout() {
		MixPayMainActivity checkout = checkout("100.00").get();
		AccountPayActivity accountPay = toAccountPay(checkout, newAccount("500.00").userId);
		PayFaileActivity fail = pay(accountPay, "123456", PayFaileActivity.class);
		assertEquals("支付未完成：付款未获确认", ((TextView) fail.findViewById(R.id.error_msg)).getText().toString());

		fail.findViewById(R.id.btn_finish).performClick();
		giveResult(fail, accountPay);
		giveResult(accountPay, checkout);
		assertEquals(22, shadowOf(checkout).getResultCode());
		assertEquals("fail", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}

	@Test
	public void aPaidAnswerShowsTheSuccessPageAndHandsBackDone() {
		server.paid = true;
		XlpayEndpoints.Account account = newAccount("500.00");
		MixPayMainActivity checkout = checkout("100.00").get();
		AccountPayActivity accountPay = toAccountPay(checkout, account.userId);
		PaySuccessActivity success = pay(accountPay, "123456", PaySuccessActivity.class);
		assertEquals("100.00元", ((TextView) success.findViewById(R.id.error_code)).getText().toString());
		// 500.00 less the 100.00 paid leaves 400.00, and the order id is recorded as paid.
		assertEquals("400.00", account.balance.toPlainString());
		assertTrue(server.paidOrders.contains("PO1001"));

		success.findViewById(R.id.btn_finish).performClick();
		giveResult(success, accountPay);
		giveResult(accountPay, checkout);
		assertEquals(22, shadowOf(checkout).getResultCode());
		assertEquals("success", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}

	@Test
	public void aWrongPayPasswordAndANetworkFailureOpenTheirPopups() {
		MixPayMainActivity checkout = checkout("100.00").get();
		AccountPayActivity accountPay = toAccountPay(checkout, newAccount("500.00").userId);
		// 654321 differs from 123456, the password the paying tests succeed with, so the answer
		// opens the wrong-password popup.
		type(accountPay, (CEditText) accountPay.findViewById(R.id.input_pay_psw), "654321");
		accountPay.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> popupTitle() != null);
		assertEquals("支付密码错误", popupTitle());
		popup().dismiss();

		String address = AppConfig.mcaBaseUrl;
		// Pointing the static mcaBaseUrl at port 1 on the loopback address makes the request fail.
		// The finally block restores the address so later tests in the same JVM reach the server
		// again.
		AppConfig.mcaBaseUrl = "http://127.0.0.1:1/mca/";
		try {
			accountPay.findViewById(R.id.commit_btn).performClick();
			waitFor(() -> "网络不给力，请检查当前网络".equals(popupTitle()));
		} finally {
			AppConfig.mcaBaseUrl = address;
		}
	}

	/**
	 * Returns null when no popup is showing, so waitFor can poll it before one appears.
	 */
	static String popupTitle() {
		PopupWindow popup = popup();
		return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.dialog_title)).getText().toString();
	}
}
