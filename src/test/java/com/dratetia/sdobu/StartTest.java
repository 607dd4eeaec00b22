/*
 * Drives app start-up under Robolectric against a BackendServer. The launcher intent must resolve
 * to LoadingActivity, which asks the back-end for the latest version, stores the certificate the
 * server hands back and then starts CguMainActivity_, whose grid must list six tiles.
 * runUntilStarted links the background request to the main looper by alternating real sleeps with
 * simulated idling. A second test sets the stored login flag to NO and checks what tapping the
 * first two tiles does.
 */
package com.dratetia.sdobu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.sdobu.ui.CguMainActivity_;
import com.dratetia.sdobu.ui.activity.LoadingActivity;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: the manifest's launcher asks the back-end for the latest version, then opens home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own server and
	 * its own request list.
	 */
	private final BackendServer server = BackendServer.start();

	/**
	 * Alternates a 10 ms real sleep, which lets work on other threads move on, with 20 ms of
	 * simulated main-looper time, and returns the first activity the given one started. After 300
	 * rounds, about three seconds of real time, it returns null, and the caller's getComponent
	 * call then fails.
	 */
	private static Intent runUntilStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void launcherChecksTheVersionThenOpensTheHomeGrid() throws Exception {
		server.latestVersion = 36;
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		// Requests already on the server's list are skipped, so the check below reads the first
		// request the loading screen sends.
		int before = server.requests.size();
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();

		Intent home = runUntilStarted(loading);
		assertEquals(CguMainActivity_.class.getName(), home.getComponent().getClassName());
		assertTrue(loading.isFinishing());
		BackendServer.Request asked = server.requests.get(before);
		assertTrue(asked.path.endsWith("/OBU/ws/appUpdate/getLatestVersion"));
		assertEquals("Android", asked.get("platform"));
		assertEquals(server.serverCert, SettingsStore.getInstance(context).getString("serverCert"));

		Activity main = Robolectric.buildActivity(CguMainActivity_.class, home).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
		GridView grid = main.findViewById(R.id.dynamic_grid);
		List<String> tiles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			tiles.add(grid.getAdapter().getItem(i).toString());
		}
		assertEquals(List.of("激活", "预充值", "钱包圈存", "业务明细", "卡片查询", ""), tiles);
	}

	@Test
	public void activateTileWhileLoggedOutAsksToLogIn() throws Exception {
		// The flag is written before CguMainActivity_ is built, so the screen reads it as logged
		// out.
		SettingsStore.getInstance(RuntimeEnvironment.getApplication()).put("LOGIN_KEY", "NO");
		Activity main = Robolectric.buildActivity(CguMainActivity_.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
		GridView grid = main.findViewById(R.id.dynamic_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("该操作需要登录", ShadowToast.getTextOfLatestToast());
		assertEquals(CguLoginActivity_.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("“预充值”功能暂未开放", ShadowToast.getTextOfLatestToast());
	}
}
