/*
 * Drives the password screens end to end under Robolectric: the forgotten-password path from login
 * through the SMS code to a reset, and the change-password path from the personal centre. Each
 * scenario first creates its account through server.accounts. It then checks the screen (toasts,
 * button clickability, the next activity started) and the backend (which password now logs in).
 * verifyPhone and openChangePassword carry each path up to its submit step, so the tests differ
 * only in what they type or break last.
 */
package com.dratetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.activity.customer.ChangePasswordActivity_;
import com.dratetia.sdobu.ui.activity.customer.FetchPasswordActivity_;
import com.dratetia.sdobu.ui.activity.customer.ResetPasswordActivity_;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountsTest {

	/** Login -> 忘记密码, code sent and typed in, then 下一步. */
	private static FetchPasswordActivity_ verifyPhone(String phone) {
		CguLoginActivity_ login = openLogin();
		login.findViewById(R.id.fetchPassword).performClick();
		FetchPasswordActivity_ fetch = start(FetchPasswordActivity_.class, waitForStart(login));
		type(fetch, R.id.fetch_password_phone, phone);
		fetch.findViewById(R.id.fetch_password_getverifycode).performClick();
		// Waiting for the send toast first means the SMS request has been answered before the code
		// for this phone is read back from server.accounts.
		waitForToast("验证短信已发送成功，请注意查收");
		type(fetch, R.id.fetch_password_verifycode, server.accounts.smsCode(phone));
		// With phone and code filled the next button must already be clickable, so the helper
		// fails here instead of silently clicking a disabled button.
		assertTrue(fetch.findViewById(R.id.fetch_password_button).isClickable());
		fetch.findViewById(R.id.fetch_password_button).performClick();
		return fetch;
	}

	@Test
	public void forgottenPasswordIsResetThenTheNewOneLogsIn() {
		String phone = newPhone();
		server.accounts.createAccount(phone, "oldpass1", "忘记者", false);
		FetchPasswordActivity_ fetch = verifyPhone(phone);
		ResetPasswordActivity_ reset = start(ResetPasswordActivity_.class, waitForStart(fetch));
		type(reset, R.id.reset_password, "newpass1");
		// With only the first password typed the reset button stays unclickable; it turns
		// clickable once the confirmation is typed as well.
		assertFalse(reset.findViewById(R.id.reset_button).isClickable());
		type(reset, R.id.reset_confirm, "newpass1");
		assertTrue(reset.findViewById(R.id.reset_button).isClickable());
		reset.findViewById(R.id.reset_button).performClick();
		assertEquals(CguLoginActivity_.class.getName(), waitForStart(reset).getComponent().getClassName());
		waitForToast("密码重置成功");

		// The backend must now refuse the old password (login returns null) before the new one is
		// tried through the UI.
		assertNull(server.accounts.login(phone, "oldpass1"));
		login(phone, "newpass1");
		assertLoggedIn(true);
	}

	@Test
	public void clearingThePasswordsDisablesReset() {
		String phone = newPhone();
		server.accounts.createAccount(phone, "oldpass1", "忘记者", false);
		ResetPasswordActivity_ reset = start(ResetPasswordActivity_.class, waitForStart(verifyPhone(phone)));
		type(reset, R.id.reset_password, "newpass1");
		type(reset, R.id.reset_confirm, "newpass1");
		// Emptying both fields after a valid pair must take the button back to unclickable, not
		// keep the earlier state.
		type(reset, R.id.reset_password, "");
		type(reset, R.id.reset_confirm, "");
		assertFalse(reset.findViewById(R.id.reset_button).isClickable());
	}

	@Test
	public void getCodeTappedTwiceCountsDownOneSecondATime() {
		CguLoginActivity_ login = openLogin();
		login.findViewById(R.id.fetchPassword).performClick();
		FetchPasswordActivity_ fetch = start(FetchPasswordActivity_.class, waitForStart(login));
		type(fetch, R.id.fetch_password_phone, newPhone());
		TextView timer = (TextView) fetch.findViewById(R.id.fetch_password_getverifycode);
		timer.performClick();
		// Both taps land before any time passes, and after one idled second the label must read
		// exactly 剩余57秒, one step for that second.
		timer.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals("剩余57秒", timer.getText().toString());
	}

	@Test
	public void unknownPhoneIsToldItIsNotRegistered() {
		// An unregistered phone still gets through the helper; the not-registered toast must
		// follow and the fetch screen stay open.
		FetchPasswordActivity_ fetch = verifyPhone(newPhone());
		waitForToast("用户未注册");
		assertFalse(fetch.isFinishing());
	}

	/** Logs in, then personal centre -> 修改密码. */
	private static ChangePasswordActivity_ openChangePassword(String phone) {
		server.accounts.createAccount(phone, "oldpass1", "改密者", false);
		login(phone, "oldpass1");
		Activity centre = openPersonalCentre();
		// The intent that the 修改密码 row starts is launched directly as the change screen.
		Intent intent = clickItem(centre, R.id.persional_center_list, "修改密码");
		ChangePasswordActivity_ change = start(ChangePasswordActivity_.class, intent);
		type(change, R.id.change_password_old, "oldpass1");
		type(change, R.id.change_password_new, "newpass2");
		type(change, R.id.change_password_confirm, "newpass2");
		assertTrue(change.findViewById(R.id.change_password_submit).isClickable());
		return change;
	}

	@Test
	public void changedPasswordLogsOutAndAWrongOldOneIsRefused() {
		String phone = newPhone();
		ChangePasswordActivity_ change = openChangePassword(phone);
		// A wrong old password is typed over the valid one set by openChangePassword; the refusal
		// must leave the session logged in.
		type(change, R.id.change_password_old, "notmine1");
		change.findViewById(R.id.change_password_submit).performClick();
		waitForToast("旧密码错误");
		assertLoggedIn(true);

		type(change, R.id.change_password_old, "oldpass1");
		change.findViewById(R.id.change_password_submit).performClick();
		waitForToast("修改密码成功,请重新登录");
		// Success logs the user out and returns to login, and from then on the backend accepts
		// only the new password.
		assertLoggedIn(false);
		assertEquals(CguLoginActivity_.class.getName(), waitForStart(change).getComponent().getClassName());
		assertNotNull(server.accounts.login(phone, "newpass2"));
	}

	@Test
	public void expiredSessionBroadcastsNeedLoginWhichOpensLogin() {
		ChangePasswordActivity_ change = openChangePassword(newPhone());
		// The stored token_key is overwritten after login, so the submit goes out with a token
		// other than the one login issued.
		settings().put("token_key", "expired-token");
		change.findViewById(R.id.change_password_submit).performClick();
		waitForToast("登录已过期，请重新登录");
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CguLoginActivity_.class.getName(), opened.getComponent().getClassName());
		// The NeedLogin action is what tells this login start apart from an ordinary one.
		assertEquals("NeedLogin", opened.getAction());
	}
}
