/*
 * Gives every charge test a fresh logged-in user on the backend, plus helpers that poll the main
 * looper, read views and toasts, click list rows and create orders over HTTP. logIn runs before
 * each test. It stores the token, customer id and server certificate in settings with the login
 * flag set, and it empties any stored order so that none carries over.
 */
package com.dratetia.charge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.stubs.BackendServer;
import com.dratetia.stubs.PayEndpoints;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Back-end stand-in, a logged-in session of its own user per test, and polling helpers. */
abstract class ChargeTestBase {
	final BackendServer server = BackendServer.start();
	final PayEndpoints pay = server.pay;
	/** Each test is its own user, so orders and records of other tests stay apart. */
	String token;
	SettingsStore settings;

	@Before
	public void logIn() {
		// nanoTime makes the token, which doubles as the user id, different in every test.
		token = "charge-" + System.nanoTime();
		server.tokens.put(token, token);
		settings = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
		settings.put("token_key", token).put("customer_id_key", token).put("LOGIN_KEY", "YES");
		// The certificate is also the suffix that createOrder's check code is computed over.
		settings.put("order_detail_list_key", "").put("serverCert", server.serverCert);
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive from a pool thread). */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 300 rounds of 20 ms, about six seconds, before the final assertion fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Text of the latest toast; the app's toasts (ToastUtils, Toaster) show it in a custom view. */
	static String toast() {
		return ShadowToast.getLatestToast() == null ? "" : firstText(ShadowToast.getLatestToast().getView());
	}

	private static String firstText(View view) {
		// Searches depth first and returns the first non-empty text of any TextView, or empty when
		// none has text.
		if (view instanceof TextView) return ((TextView) view).getText().toString();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = firstText(((ViewGroup) view).getChildAt(i));
				if (!text.isEmpty()) return text;
			}
		}
		return "";
	}

	static Intent started(Activity activity) {
		// Returns null when nothing was started; each call removes the intent it returns.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A button of the row popup (view_charge_pop_window) the app shows last. */
	static View popupButton(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	static void clickRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// A row view is built from the adapter and clicked, with its position also used as the id.
		list.performItemClick(row, position, position);
	}

	/** Creates an unpaid order of this user over HTTP as the app does (order JSON + check code). */
	String createOrder(String... cardPlateMoney) throws Exception {
		StringBuilder details = new StringBuilder();
		double total = 0;
		// Arguments come in triples of card, plate and money; for example (CARD, 鲁A12345, 1500.0)
		// gives one detail and a totalMoney of 1500.0.
		for (int i = 0; i < cardPlateMoney.length; i += 3) {
			details.append(i == 0 ? "" : ",").append(String.format("{\"carPlate\":\"%s\",\"cardNo\":\"%s\",\"money\":%s}",
					cardPlateMoney[i + 1], cardPlateMoney[i], cardPlateMoney[i + 2]));
			total += Double.parseDouble(cardPlateMoney[i + 2]);
		}
		// The token serves as the order number, so each test's orders stay its own.
		String json = "{\"totalMoney\":" + total + ",\"orderNo\":\"" + token + "\",\"needInvoice\":false,\"orderDetailList\":[" + details + "]}";
		// The check code is the MD5 of the JSON followed by the server certificate.
		post("/pay/createPayOrder", "payOrderJson", json, "checkCode", PayEndpoints.md5(json + server.serverCert));
		return pay.lastOrder().id;
	}

	/** POSTs a form with this session's token to the stand-in, as the app's requests do. */
	void post(String path, String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder("token=" + token);
		for (int i = 0; i < keyValues.length; i += 2) {
			// Values are URL-encoded, while keys are written as given.
			form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
		}
		// Host and port come from the server.address system property.
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("server.address") + "/OBU/ws" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Reading the whole response waits for the server to finish; for an error status
		// HttpURLConnection throws here, which fails the test.
		c.getInputStream().readAllBytes();
	}
}
