/*
 * Covers the login screen against the stub backend: what a successful login stores locally and on
 * the server, the refusal toasts, when the login button becomes clickable, and the login history
 * with its drop-down. history() reads the history database directly, so stored names are checked
 * without going through the screen.
 */
package com.dratetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.history.LoginHistoryDb;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountsTest {

	private static List<String> history() {
		List<String> names = new ArrayList<>();
		List<LoginHistoryDb.LoginRecord> records = LoginHistoryDb.getInstance(RuntimeEnvironment.getApplication()).getRecords();
		// getRecords returns null once the table is empty, which becomes an empty list here.
		if (records != null) {
			for (LoginHistoryDb.LoginRecord record : records) {
				names.add(record.getUserName());
			}
		}
		return names;
	}

	@Test
	public void loginStoresTheSessionAndTheHistoryDropDownFillsTheName() {
		String phone = newPhone();
		server.accounts.createAccount(phone, "secret1", "老王", true);
		CguLoginActivity_ login = login(phone, "secret1");

		assertEquals(1, shadowOf(login).getResultCode());
		assertLoggedIn(true);
		// The stored token must map back to this phone in the server's token table.
		assertEquals(phone, server.tokens.get(settings().getStringOrEmpty("token_key")));
		assertEquals("老王", settings().getStringOrEmpty("nickname_key"));
		assertEquals(phone, settings().getStringOrEmpty("customer_id_key"));
		assertEquals("true", settings().getStringOrEmpty("activeObuPermission"));
		assertEquals(phone, history().get(0));

		CguLoginActivity_ again = openLogin();
		ListView list = (ListView) again.findViewById(R.id.list_phone);
		// The history list is hidden by a height of 0; the arrow expands it and choosing a name
		// collapses it again.
		assertEquals(0, list.getLayoutParams().height);
		again.findViewById(R.id.arrow_down_user).performClick();
		assertTrue(list.getLayoutParams().height > 0);
		shadowOf(list).clickFirstItemContainingText(phone);
		assertEquals(phone, ((android.widget.EditText) again.findViewById(R.id.userName)).getText().toString());
		assertEquals(0, list.getLayoutParams().height);

		again.findViewById(R.id.clear_history).performClick();
		assertTrue(history().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void refusedLoginsShowTheServersReason() {
		String phone = newPhone();
		server.accounts.createAccount(phone, "secret1", "老王", false);
		CguLoginActivity_ login = openLogin();
		type(login, R.id.userName, phone);
		type(login, R.id.password, "wrong12");
		login.findViewById(R.id.loginButton).performClick();
		waitForToast("用户名或密码不正确");
		assertLoggedIn(false);
		assertFalse(login.isFinishing());

		// This eleven-digit name passes the button's length check but is refused with the
		// invalid-number toast.
		type(login, R.id.userName, "12345678901");
		login.findViewById(R.id.loginButton).performClick();
		waitForToast("不是正确的手机号");
	}

	@Test
	public void loginButtonNeedsElevenDigitsAndSixPasswordCharacters() {
		CguLoginActivity_ login = openLogin();
		android.view.View button = login.findViewById(R.id.loginButton);
		// The button needs both an eleven-digit name and a password of at least six characters;
		// ten digits or five password characters keep it disabled.
		assertFalse(button.isClickable());
		type(login, R.id.userName, "1380013800");
		type(login, R.id.password, "123456");
		assertFalse(button.isClickable());
		type(login, R.id.userName, "13800138000");
		assertTrue(button.isClickable());
		type(login, R.id.password, "12345");
		assertFalse(button.isClickable());
	}

	@Test
	public void historyKeepsTheThreeNewestNamesNewestFirst() throws Exception {
		LoginHistoryDb db = LoginHistoryDb.getInstance(RuntimeEnvironment.getApplication());
		// Emptying the table first keeps logins from earlier tests out of the result.
		db.getReadableDatabase().delete("login_history_table", null, null);
		// Five saves of four names: the second B moves B to the front, and only the three newest
		// of A, B, C and D remain. A is dropped and the order is B, D, C.
		for (String name : new String[] {"A", "B", "C", "D", "B"}) {
			db.saveLogin(name);
			Thread.sleep(5);
		}
		assertEquals(List.of("B", "D", "C"), history());
		db.getReadableDatabase().delete("login_history_table", null, null);
		assertNull(db.getRecords());
	}
}
