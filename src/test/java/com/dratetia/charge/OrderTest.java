/*
 * Covers creating the pre-charge order, checking and paying it, and the payment result page. Each
 * test either stores a saved order in settings or creates an order through the pay stub, then
 * opens the screen under test. Payment leaves the app through the payment SDK activity. Tests
 * capture the intent the app starts with request code 600, then return a result code to the
 * screen. A result code of 0 counts as cancelled and 22 counts as a payment result. The stub's
 * order state is what the check and result pages read back.
 */
package com.dratetia.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.business.OrderRecordActivity_;
import com.dratetia.sdobu.ui.activity.charge.AddChargeItemActivity_;
import com.dratetia.sdobu.ui.activity.charge.ChargeCheckActivity_;
import com.dratetia.sdobu.ui.activity.charge.ChargeResultActivity;
import com.dratetia.sdobu.ui.activity.loadcard.LoadingCardActivity_;
import com.dratetia.stubs.PayEndpoints;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Pre-charge order, jobs 3-5: create the order, order check and pay, payment result. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ChargeTestBase {
	/**
	 * The class name of the payment SDK activity the app starts. RecordsTest checks against it
	 * too.
	 */
	static final String SDK = "com.pelrimex.xlpay.sdk.MixPayMainActivity";

	private AddChargeItemActivity_ savedOrderScreen() {
		// Two saved details of 1500 and 3000 with totalMoney stored as 0. The submitted order must
		// still total 4500, so the screen sums the details rather than trusting the stored total.
		settings.put("order_detail_list_key", "{\"totalMoney\":0.0,\"needInvoice\":false,\"orderDetailList\":["
				+ "{\"carPlate\":\"鲁A12345\",\"cardNo\":\"37011234567890123456\",\"money\":1500.0},"
				+ "{\"carPlate\":\"鲁B12345\",\"cardNo\":\"37011234567890123457\",\"money\":3000.0}]}");
		return Robolectric.buildActivity(AddChargeItemActivity_.class).setup().get();
	}

	/**
	 * Counts the stub server's recorded requests whose path ends with the given suffix. Tests
	 * compare before and after values, so requests from earlier tests don't matter.
	 */
	private long requests(String path) {
		return server.requests.stream().filter(r -> r.path.endsWith(path)).count();
	}

	private static ChargeCheckActivity_ check(String orderId) throws Exception {
		// The order id travels under this extra key, which OrderRecord and detail screens also
		// use.
		Intent intent = new Intent().putExtra("com.dratetia.sdoub.ORDER_ID_KEY", orderId);
		ChargeCheckActivity_ check = Robolectric.buildActivity(ChargeCheckActivity_.class, intent).setup().get();
		// Waits until the fetched order has been shown, since the check screen loads it
		// asynchronously.
		until(() -> text(check, R.id.order_no).equals(orderId));
		return check;
	}

	/** The payment SDK as the app starts it: request 600 with the payment request of the order. */
	private static Intent paymentStarted(android.app.Activity activity, String orderId) throws Exception {
		until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		// The app must start the SDK for a result with request code 600. The later receiveResult
		// calls pass the captured intent back.
		assertEquals(600, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
		Intent sdk = started(activity);
		assertEquals(SDK, sdk.getComponent().getClassName());
		Bundle extras = sdk.getExtras();
		assertEquals("00", extras.getString("select_pay_type"));
		assertEquals("UTF-8", extras.getString("charset"));
		assertEquals("MD5", extras.getString("sign_type"));
		// req_data must be JSON naming this order's id.
		assertTrue(extras.getString("req_data").contains("\"order_id\":\"" + orderId + "\""));
		// A 32-character sign matches a hex-encoded MD5 digest, which is 128 bits.
		assertTrue(extras.getString("req_sign").length() == 32 && extras.containsKey("webbase"));
		return sdk;
	}

	@Test
	public void orderIsCreatedWithTheFetchedServerCertificateAndOpensTheCheck() throws Exception {
		// An empty certificate makes the app fetch one from the server first. The certificate is
		// checked to be stored afterwards.
		settings.put("serverCert", "");
		AddChargeItemActivity_ order = savedOrderScreen();
		assertEquals(2, ((ListView) order.findViewById(R.id.order_listview)).getAdapter().getCount());
		long before = requests("/pay/createPayOrder");
		order.findViewById(R.id.sumit_order).performClick();
		// Submitting finishes the order screen once the check screen has been started.
		until(order::isFinishing);
		Intent check = started(order);
		assertEquals(ChargeCheckActivity_.class.getName(), check.getComponent().getClassName());
		PayEndpoints.Order created = pay.lastOrder();
		assertEquals(created.id, check.getStringExtra("com.dratetia.sdoub.ORDER_ID_KEY"));
		assertEquals(token, created.user);
		// 1500 + 3000 from the saved details.
		assertEquals(4500.0, created.request.get("totalMoney").getAsDouble(), 0);
		assertEquals(1, requests("/pay/createPayOrder") - before);
		assertEquals(server.serverCert, settings.getString("serverCert"));
		// The saved order is cleared once it has been submitted.
		assertEquals("", settings.getString("order_detail_list_key"));
	}

	@Test
	public void checkCodeMadeWithAnotherCertificateIsRefused() throws Exception {
		// A stored certificate that differs from the server's makes order creation fail.
		settings.put("serverCert", "not-the-server-certificate");
		AddChargeItemActivity_ order = savedOrderScreen();
		PayEndpoints.Order last = pay.lastOrder();
		order.findViewById(R.id.sumit_order).performClick();
		until(() -> toast().equals("创建订单失败"));
		// No order was created, and nothing was started.
		assertEquals(last, pay.lastOrder());
		assertNull(started(order));
	}

	@Test
	public void unpaidOrderOnEntryOffersTheOrderRecords() throws Exception {
		// An existing unpaid order makes the order screen offer the order records on entry.
		createOrder("37011234567890123456", "鲁A12345", "1000.0");
		AddChargeItemActivity_ order = Robolectric.buildActivity(AddChargeItemActivity_.class).setup().get();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(order::isFinishing);
		assertEquals(OrderRecordActivity_.class.getName(), started(order).getComponent().getClassName());
	}

	@Test
	public void orderCheckShowsTheOrderPaysThroughTheSdkAndHandlesItsResult() throws Exception {
		String id = createOrder("37011234567890123456", "鲁A12345", "1500.0");
		ChargeCheckActivity_ check = check(id);
		assertEquals("未支付", text(check, R.id.order_state));
		assertEquals("1", text(check, R.id.card_count));
		assertEquals("1500.00元", text(check, R.id.total_money));
		assertEquals(View.VISIBLE, check.findViewById(R.id.no_invoice_layout).getVisibility());

		check.findViewById(R.id.pay_btn).performClick();
		Intent sdk = paymentStarted(check, id);
		// Result code 0 counts as a cancelled payment.
		shadowOf(check).receiveResult(sdk, 0, new Intent());
		assertEquals("支付取消", toast());
		// Result code 22 with SUCCESS status opens the result page and closes the check page.
		shadowOf(check).receiveResult(sdk, 22, new Intent().putExtra("status", "SUCCESS"));
		assertEquals(ChargeResultActivity.class.getName(), started(check).getComponent().getClassName());
		assertTrue(check.isFinishing());
	}

	@Test
	public void unpaidOrderIsCancelledAfterConfirming() throws Exception {
		String id = createOrder("37011234567890123456", "鲁A12345", "1500.0");
		ChargeCheckActivity_ check = check(id);
		check.findViewById(R.id.cancle_pay_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(check::isFinishing);
		assertEquals("订单已取消", toast());
		// Cancelling after confirming changes the stub order's state to "11".
		assertEquals("11", pay.lastOrder().state);
	}

	@Test
	public void resultOffersToPayAgainWhileUnpaidAndToLoadOncePaid() throws Exception {
		String id = createOrder("37011234567890123456", "鲁A12345", "1500.0");
		// The result page reads the order id from settings, not from its intent.
		settings.put("com.dratetia.sdoub.ORDER_ID_KEY", id);
		ChargeResultActivity result = Robolectric.buildActivity(ChargeResultActivity.class).setup().get();
		Button action = (Button) result.findViewById(R.id.load_card);
		assertEquals(View.INVISIBLE, action.getVisibility());
		// Advances the main looper clock by four seconds so delayed work posted by the page can
		// run. The action button stays invisible until then.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		until(() -> action.getVisibility() == View.VISIBLE);
		assertEquals("继续支付", action.getText().toString());
		assertEquals("未支付", text(result, R.id.order_state));
		action.performClick();
		Intent sdk = paymentStarted(result, id);

		// The SDK hands back a payment: the page asks for the order's state again.
		pay.setPaid(id);
		shadowOf(result).receiveResult(sdk, 22, new Intent());
		// Once paid, the same button switches from paying again to loading the card.
		until(() -> "圈存".equals(action.getText().toString()));
		assertEquals("支付成功", text(result, R.id.order_state));
		assertEquals("1500.00", text(result, R.id.pay_money));
		action.performClick();
		assertEquals(LoadingCardActivity_.class.getName(), started(result).getComponent().getClassName());
		assertTrue(result.isFinishing());
	}
}
