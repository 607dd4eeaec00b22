package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;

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

	@Test
	public void accountPayIsRefusedUnpaidAndTheFailPageEndsTheCheckout() {
		String user = newAccount("500.00").userId;
		MixPayMainActivity checkout = checkout("100.00").get();
		login(checkout, user, "abc12345");
		TextView payMoney = checkout.findViewById(R.id.pay_money);
		waitFor(() -> "100.00 元".equals(payMoney.getText().toString()));
		checkout.findViewById(R.id.cb_account).performClick();
		assertEquals("100.00 元", ((TextView) checkout.findViewById(R.id.account_money_pay)).getText().toString());
		checkout.findViewById(R.id.tf_sure_pay).performClick();

		AccountPayActivity accountPay = next(checkout, AccountPayActivity.class);
		waitFor(() -> accountPay.findViewById(R.id.input_pay_psw) != null
				&& ((CEditText) accountPay.findViewById(R.id.input_pay_psw)).getLength() == 0
				&& ((TextView) accountPay.findViewById(R.id.account_name)).getText().length() > 0);
		type(accountPay, (CEditText) accountPay.findViewById(R.id.input_pay_psw), "123456");
		accountPay.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> shadowOf(accountPay).peekNextStartedActivity() != null);
		PayFaileActivity fail = next(accountPay, PayFaileActivity.class);
		assertEquals("支付未完成：付款未获确认", ((TextView) fail.findViewById(R.id.error_msg)).getText().toString());

		fail.findViewById(R.id.btn_finish).performClick();
		giveResult(fail, accountPay);
		giveResult(accountPay, checkout);
		assertEquals(22, shadowOf(checkout).getResultCode());
		assertEquals("fail", shadowOf(checkout).getResultIntent().getStringExtra("status"));
	}
}
