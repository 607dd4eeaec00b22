/*
 * Checks the checkout's UnionPay path: a 500.00 wallet is logged in on a 100.00 order, and ticking
 * UnionPay must untick the account option. Pressing pay must then start PayActivity with a trade
 * number beginning "TN", and the newest request the server recorded must carry TXN SDK4090380.
 * PayActivity answers with its default "cancel", which the checkout must pass on as result code 22
 * with status "cancel" before it finishes.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionPayTest extends XlpayTestSupport {
	@Test
	public void theCheckoutsUnionPayOptionGetsATradeNumberAndPassesACancelOn() {
		startServer();
		MixPayMainActivity checkout = checkout("100.00").get();
		login(checkout, newAccount("500.00").userId, "abc12345");
		waitFor(() -> "100.00 元".equals(((TextView) checkout.findViewById(R.id.pay_money)).getText().toString()));
		checkout.findViewById(R.id.cb_account).performClick();
		checkout.findViewById(R.id.chb_unionpay).performClick();
		assertFalse(((CheckBox) checkout.findViewById(R.id.cb_account)).isChecked());
		checkout.findViewById(R.id.tf_sure_pay).performClick();
		// The pay press is answered asynchronously, so the test polls without consuming the
		// started intent until the UnionPay screen has been requested.
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);

		PayActivity unionPay = next(checkout, PayActivity.class);
		assertTrue(unionPay.getIntent().getStringExtra("tn").startsWith("TN"));
		assertEquals("SDK4090380", server.received.get(server.received.size() - 1).get("TXN"));
		// PayActivity already finished in its onCreate with nextResult, which is left at "cancel"
		// here, so its result can be handed straight back.
		giveResult(unionPay, checkout);
		assertEquals(22, shadowOf(checkout).getResultCode());
		assertEquals("cancel", shadowOf(checkout).getResultIntent().getStringExtra("status"));
		assertTrue(checkout.isFinishing());
	}
}
