package com.dratetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.stubs.BackendServer;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the accounts tests: the stand-in, waiting for answers, the session. */
abstract class AccountsTest {
	static final BackendServer server = BackendServer.start();

	/** Runs the main looper until the condition holds (HTTP answers arrive from pool threads). */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static SettingsStore settings() {
		return SettingsStore.getInstance(RuntimeEnvironment.getApplication());
	}

	static void assertLoggedIn(boolean expected) {
		assertEquals(expected ? "YES" : "NO", settings().getStringOrEmpty("LOGIN_KEY"));
	}
}
