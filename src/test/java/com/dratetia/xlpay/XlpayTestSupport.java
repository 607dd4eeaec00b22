/*
 * Shared steps for the payment SDK tests under Robolectric; startServer must run first, because
 * newAccount and the tests' request checks use the server field it sets. Screens are driven by
 * taking the intent the current activity last started (next), building and showing that activity,
 * and handing its result back with giveResult. waitFor polls a condition while idling the main
 * looper, so replies from other threads get handled. type works the secure keyboard screen by
 * touching key positions; checkout, login and toAccountPay chain these steps into the usual path
 * from an order to the account pay screen.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdActivity;

import com.dratetia.stubs.BackendServer;
import com.dratetia.stubs.ShadowCKbdJniLib;
import com.dratetia.stubs.XlpayEndpoints;
import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared steps of the payment SDK tests: the stand-in server, waiting, the secure keyboard. */
abstract class XlpayTestSupport {
	/**
	 * Static, so it keeps counting across tests in the same JVM and every newAccount gets a phone
	 * number not used before.
	 */
	static int phones = 0;
	XlpayEndpoints server;

	void startServer() {
		// paid is reset on every start so a payment from an earlier test does not carry over.
		server = BackendServer.start().xlpay;
		server.paid = false;
	}

	/** A new wallet account with login password abc12345 and pay password 123456. */
	XlpayEndpoints.Account newAccount(String balance) {
		// Example: the first call formats ++phones = 1 as 0001, giving 13900000001; the second
		// gives 13900000002.
		return server.addAccount("1390000" + String.format("%04d", ++phones), "abc12345", "123456", "王五", balance);
	}

	static void waitFor(BooleanSupplier condition) {
		// 15 seconds of wall time; once it has passed, assertTrue fails the test instead of
		// letting the loop run forever.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling runs the tasks posted to the main looper, and the 20 ms sleep gives other
			// threads time to answer before the condition is checked again.
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		// A last idle runs work posted just as the condition turned true, so the screen is settled
		// when the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The popup window on show, or null. */
	static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup that was shown and has since been dismissed counts as none.
		return popup != null && popup.isShowing() ? popup : null;
	}

	/** The next screen host started, created and shown. */
	static <T extends Activity> T next(Activity host, Class<T> type) {
		// getNextStartedActivity removes the intent from the host's queue, so each start can be
		// taken only once; the tests use peekNextStartedActivity when they only want to wait for a
		// start.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertNotNull("nothing started from " + host, intent);
		// The actual class name is the failure message, so a host that started a different screen
		// fails with that screen's name.
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		// setup takes the activity through create, start, resume and visible, so the returned
		// screen is shown and its views can be clicked.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void giveResult(Activity from, Activity to) {
		// No request code is passed: Robolectric looks it up from the intent the host started,
		// which is from.getIntent(), so from must have been built with that very intent, as next
		// does.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the secure field, types text on the keyboard screen it opens and presses its finish key. */
	static CKbdActivity type(Activity host, CEditText field, String text) {
		long t = SystemClock.uptimeMillis();
		// A down and then an up at (5, 5) inside the field form the tap that opens the keyboard
		// screen.
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		CKbdActivity keyboard = next(host, CKbdActivity.class);
		// The keyboard counts as numeric when its softkbdType extra is 2, and keyPosition uses
		// that to pick coordinates from the matching layout.
		boolean numeric = keyboard.getIntent().getShortExtra("softkbdType", (short) 0) == 2;
		// The key surface is the first child of the view with this id, and every touch goes to
		// that child.
		View surface = ((ViewGroup) keyboard.findViewById(0x10003)).getChildAt(0);
		// A newline is appended so the last touch is the finish key: "abc12345" gives nine taps.
		for (char c : (text + "\n").toCharArray()) {
			float[] p = ShadowCKbdJniLib.keyPosition(c, numeric);
			surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
			surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0], p[1], 0));
			// Idling after each key lets the keyboard handle it before the next one arrives.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return keyboard;
	}

	/** The checkout, started as the app's pay buttons start it (request 600, the app's extras). */
	static ActivityController<MixPayMainActivity> checkout(String totalAmount) {
		// The component is set by class name under the package com.dratetia.sdobu, and the intent
		// is launched directly, not through startActivityForResult.
		Intent intent = new Intent().setClassName("com.dratetia.sdobu", MixPayMainActivity.class.getName());
		intent.putExtra("select_pay_type", "00");
		intent.putExtra("charset", "UTF-8");
		intent.putExtra("action", "pay");
		// total_amount is spliced into the JSON unescaped, so it must be a plain decimal string
		// such as 100.00.
		intent.putExtra("req_data", "{\"char_set\":\"UTF-8\",\"sign_type\":\"MD5\",\"partner_id\":\"800000000000001\","
				+ "\"order_id\":\"PO1001\",\"order_date\":\"20261215\",\"total_amount\":\"" + totalAmount + "\","
				+ "\"product_name\":\"预充值\",\"product_desc\":\"1张卡\",\"valid_unit\":\"00\",\"valid_num\":\"30\"}");
		intent.putExtra("req_cert", "3082010a0282010100c0ffee");
		intent.putExtra("req_sign", "0f343b0931126a20f133d67c2b018a3b");
		intent.putExtra("sign_type", "MD5");
		intent.putExtra("webbase", 0);
		// The controller is returned after setup, so callers take get() for the screen and then
		// use next on it to reach the login page.
		return Robolectric.buildActivity(MixPayMainActivity.class, intent).setup();
	}

	/** Logs in on the wallet login page the checkout opened and hands the result back to it. */
	static LoginActivity login(MixPayMainActivity checkout, String user, String password) {
		// Expects the login page to be the next screen the checkout started that has not yet been
		// taken.
		LoginActivity login = next(checkout, LoginActivity.class);
		waitFor(() -> !UserInfoStore.getString(login, "PUBKEY").isEmpty());
		((EditText) login.findViewById(R.id.user_name)).setText(user);
		type(login, (CEditText) login.findViewById(R.id.pay_password), password);
		login.findViewById(R.id.login_btn).performClick();
		// A refused password leaves the page open, so this wait would fail on its time limit.
		waitFor(login::isFinishing);
		giveResult(login, checkout);
		return login;
	}
	/** Logs in from the checkout, ticks the account and presses pay: the account pay screen. */
	static AccountPayActivity toAccountPay(MixPayMainActivity checkout, String user) {
		// Always logs in with abc12345, the login password newAccount sets, so user must be an
		// account made by newAccount.
		login(checkout, user, "abc12345");
		TextView payMoney = checkout.findViewById(R.id.pay_money);
		// The checks compare against the fixed text "100.00 元", so this only works for a checkout
		// started with checkout("100.00").
		waitFor(() -> "100.00 元".equals(payMoney.getText().toString()));
		checkout.findViewById(R.id.cb_account).performClick();
		assertEquals("100.00 元", ((TextView) checkout.findViewById(R.id.account_money_pay)).getText().toString());
		checkout.findViewById(R.id.tf_sure_pay).performClick();
		AccountPayActivity accountPay = next(checkout, AccountPayActivity.class);
		// Returns only once the account name label has text, so callers can read the pay screen at
		// once.
		waitFor(() -> ((TextView) accountPay.findViewById(R.id.account_name)).getText().length() > 0);
		return accountPay;
	}

}
