/*
 * Covers the personal centre logged out and logged in: the header text, where each list item
 * leads, the pages under More and logging out. The logged-in test keeps the centre's controller so
 * it can pause and resume the screen after logout and check the header again.
 */
package com.dratetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.bindobu.SelectObuActivity_;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.activity.persionalcenter.BaseInfoActivity;
import com.dratetia.sdobu.ui.activity.persionalcenter.HelpActivity;
import com.dratetia.sdobu.ui.activity.persionalcenter.PersionalCenterMoreActivity_;
import com.dratetia.sdobu.ui.activity.persionalcenter.PersonalCenterActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends AccountsTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void loggedOutHeaderAndItemsLeadToLogin() {
		Activity centre = openPersonalCentre();
		assertEquals("未登录", text(centre, R.id.login_status_view));
		centre.findViewById(R.id.user_logo_btn).performClick();
		assertEquals(CguLoginActivity_.class.getName(), waitForStart(centre).getComponent().getClassName());
		// Logged out, 基本信息 opens the login screen instead and shows the please-log-in toast.
		Intent intent = clickItem(centre, R.id.persional_center_list, "基本信息");
		assertEquals(CguLoginActivity_.class.getName(), intent.getComponent().getClassName());
		waitForToast("未登录，请先登录");
	}

	@Test
	public void loggedInHeaderBaseInfoMyObuMorePagesAndLogout() {
		String phone = newPhone();
		server.accounts.createAccount(phone, "secret1", "小李", false);
		login(phone, "secret1");
		// Built here rather than with start, so the controller stays available for the pause and
		// resume below.
		ActivityController<PersonalCenterActivity_> controller = Robolectric.buildActivity(PersonalCenterActivity_.class,
				new Intent().setClassName("com.dratetia.sdobu", PersonalCenterActivity_.class.getName())).setup();
		Activity centre = controller.get();
		assertEquals("小李", text(centre, R.id.login_status_view));

		Activity info = start(BaseInfoActivity.class, clickItem(centre, R.id.persional_center_list, "基本信息"));
		assertEquals("小李", text(info, R.id.username_et));
		assertEquals(phone, text(info, R.id.phoneunm_et));

		// This user has no OBU, so 我的OBU opens the OBU selection screen with the not-bound toast.
		clickItem(centre, R.id.persional_center_list, "我的OBU");
		assertEquals(SelectObuActivity_.class.getName(), waitForStart(centre).getComponent().getClassName());
		waitForToast("用户未绑定OBU");

		Activity more = start(PersionalCenterMoreActivity_.class, clickItem(centre, R.id.persional_center_list, "更多"));
		Activity help = start(HelpActivity.class, clickItem(more, R.id.persional_center_more_list, "帮助"));
		assertTrue(text(help, R.id.help).startsWith("问：怎么才能连接上obu"));
		clickItem(more, R.id.persional_center_more_list, "关于我们");
		// 关于我们 only shows the not-yet-open toast.
		waitForToast("暂未开放");

		more.findViewById(R.id.logout_btn).performClick();
		// Logout asks for confirmation; its positive button carries it out, and the test waits
		// until LOGIN_KEY reads NO.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "NO".equals(settings().getStringOrEmpty("LOGIN_KEY")));
		// The test reads the header again only after a pause and resume of the centre.
		controller.pause().resume();
		assertEquals("未登录", text(centre, R.id.login_status_view));
		// A second logout while logged out only shows the not-logged-in toast.
		more.findViewById(R.id.logout_btn).performClick();
		waitForToast("未登录，不需要执行登出操作");
	}
}
