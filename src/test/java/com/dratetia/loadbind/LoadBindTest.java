/*
 * Shared setup and helpers for the Robolectric tests of OBU binding and card loading. One
 * BackendServer is held for every test. Before each test the CardFlowManager singleton is reset
 * and the Bluetooth API is bound to the current application; after each test the Bluetooth
 * connection is reset. login both creates the server account and writes the session keys the app
 * reads, and the polling helpers drive the main looper until an expected state or started activity
 * appears.
 */
package com.dratetia.loadbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.stubs.BackendServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the binding and load-card tests: the stand-ins, the session, waiting. */
abstract class LoadBindTest {
	/**
	 * Static, so every test and both subclasses share one server; accounts, tokens and bindings
	 * made by one test are still present in the next.
	 */
	static final BackendServer server = BackendServer.start();

	@Before
	public void freshFlow() throws Exception {
		// Clears the static instance field by reflection so a flow state left by an earlier test
		// is not seen by this one; setAccessible lets the write pass Java's access checks.
		Field instance = CardFlowManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Robolectric builds a new application for each test, so the Bluetooth API is initialised
		// again against it.
		BluetoothStatusApi.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@After
	public void dropLink() throws Exception {
		// Resets the shared connection so the next test does not begin with this test's link still
		// in place.
		BluetoothStatusApi.getInstance().getConnection().reset();
	}

	/** A logged-in user, as the login screen leaves one: a live token on the stand-in, the session keys. */
	static String login(String phone) {
		// Creates the account only when missing, because the server outlives each test and one
		// phone number is used by several tests.
		if (server.accounts.account(phone) == null) {
			server.accounts.createAccount(phone, "pw123456", "用户", false);
		}
		String token = server.accounts.login(phone, "pw123456");
		SettingsStore settings = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
		// Writes the three keys the app reads for a logged-in user; the token is returned so a
		// test can revoke it on the server.
		settings.put("token_key", token).put("customer_id_key", phone).put("LOGIN_KEY", "YES");
		return token;
	}

	/** Runs the main looper (10 ms of its clock a round) until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// The limit is wall-clock time, not looper time; each round sleeps at least 10 ms, so the
		// 15 s limit allows at most about 1500 rounds, or about 15 s of looper time.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another one, checks which, and returns its intent. */
	static Intent waitForStart(Activity activity, Class<?> started) {
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda keep the intent; getNextStartedActivity removes each
		// intent from the queue, so an intent can be taken only once.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(started.getName(), next[0].getComponent().getClassName());
		return next[0];
	}
}
