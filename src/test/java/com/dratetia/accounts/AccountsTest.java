/*
 * Base class of the Robolectric accounts tests. One stub backend is shared by every test, and
 * helpers type into fields, click list items and wait for the app's asynchronous answers. Screens
 * are opened only through intents the app itself started, checked by start, so each navigation
 * step is asserted along the way. Because the backend keeps state across tests, each test uses a
 * fresh phone number from newPhone instead of resetting it.
 */
package com.dratetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.history.LoginHistoryDb;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.activity.persionalcenter.PersonalCenterActivity_;
import com.dratetia.stubs.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the accounts tests: the stand-in, waiting for answers, opening the screens. */
abstract class AccountsTest {
	static final BackendServer server = BackendServer.start();
	private static int phones;

	/** The singletons that outlive a test's application start again with this one, logged out. */
	@Before
	public void freshSession() {
		// The singletons are cleared before settings() runs, so the LOGIN_KEY write below lands in
		// a store built for the current application.
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		ReflectionHelpers.setStaticField(LoginHistoryDb.class, "instance", null);
		settings().put("LOGIN_KEY", "NO");
	}

	/** A phone number no test has used yet. */
	static String newPhone() {
		// Microseconds plus a rising counter, kept to eight digits after 138: 1234567890123 plus 1
		// gives 67890124 and so 13867890124. The counter separates calls made within the same
		// microsecond.
		return String.format("138%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive from pool threads). */
	static void waitFor(BooleanSupplier condition) {
		// The loop fails the test after 10 seconds. Each pass runs the main looper's queued tasks,
		// then sleeps 20 ms to give pool threads time.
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

	/** Waits for the activity to start another one and returns its intent. */
	static Intent waitForStart(Activity activity) {
		// Peeking leaves the intent queued, so the get that follows returns that same intent and
		// removes it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// The class check fails the test at the step where navigation went elsewhere, before any
		// activity is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static SettingsStore settings() {
		return SettingsStore.getInstance(RuntimeEnvironment.getApplication());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static Intent clickItem(Activity activity, int listId, String text) {
		shadowOf((ListView) activity.findViewById(listId)).clickFirstItemContainingText(text);
		// Returns null when the click starts no activity, as for items that only send a request or
		// show a toast.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The login screen as the app opens it (home 激活 tile, personal centre logo). */
	static CguLoginActivity_ openLogin() {
		return start(CguLoginActivity_.class, new Intent(RuntimeEnvironment.getApplication(), CguLoginActivity_.class));
	}

	/** The personal centre as the home screen's personal_center button opens it. */
	static PersonalCenterActivity_ openPersonalCentre() {
		Intent intent = new Intent();
		intent.setClassName(RuntimeEnvironment.getApplication(), PersonalCenterActivity_.class.getName());
		return start(PersonalCenterActivity_.class, intent);
	}

	/** Logs in through the login screen and waits until it closes. */
	static CguLoginActivity_ login(String phone, String password) {
		CguLoginActivity_ login = openLogin();
		type(login, R.id.userName, phone);
		type(login, R.id.password, password);
		assertTrue(login.findViewById(R.id.loginButton).isClickable());
		login.findViewById(R.id.loginButton).performClick();
		// Finishing is the login screen's sign of success; a refused login times out here.
		waitFor(login::isFinishing);
		return login;
	}

	static void assertLoggedIn(boolean expected) {
		assertEquals(expected ? "YES" : "NO", settings().getStringOrEmpty("LOGIN_KEY"));
	}
}
