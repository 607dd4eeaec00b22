/*
 * Runs a cold start while the backend reports a newer version than the app, accepts the update
 * prompt, and checks that the downloaded package goes to the installer before home opens. The
 * version is set on the server field and put back in the finally block, so a failed assertion
 * cannot leave later tests facing an update.
 */
package com.dratetia.accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dratetia.sdobu.ui.CguMainActivity_;
import com.dratetia.sdobu.ui.activity.LoadingActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUpdateTest extends AccountsTest {

	@Test
	public void newerVersionAtStartIsDownloadedInstalledThenHomeOpens() throws Exception {
		server.latestVersion = 37;
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName("com.dratetia.sdobu", LoadingActivity.class.getName());
			Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = waitForStart(loading);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(Environment.getExternalStorageDirectory(), "DrateTiaApk/update.apk");
			// The saved file must match the server's package byte for byte, so a partial or
			// truncated download fails here.
			assertArrayEquals(server.accounts.apk, Files.readAllBytes(apk.toPath()));

			// Home only starts after two seconds of main-looper time have passed since the install
			// request, so the looper is advanced before the next started intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(CguMainActivity_.class.getName(), waitForStart(loading).getComponent().getClassName());
		} finally {
			server.latestVersion = 36;
		}
	}
}
