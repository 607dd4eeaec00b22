/*
 * Covers the More page, reached from the personal centre while logged out: submitting feedback,
 * uploading the diagnostic log and the version check. Each test records the size of a shared
 * server list before acting, then inspects only the entry added after it, because the stub backend
 * keeps entries from other tests.
 */
package com.dratetia.accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.dratetia.common.b.Logger;
import com.dratetia.common.c.a.FileLogger;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.persionalcenter.FeedBackActivity;
import com.dratetia.sdobu.ui.activity.persionalcenter.PersionalCenterMoreActivity_;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MorePageTest extends AccountsTest {

	/** Personal centre -> 更多. */
	static PersionalCenterMoreActivity_ openMore() {
		Activity centre = openPersonalCentre();
		return start(PersionalCenterMoreActivity_.class, clickItem(centre, R.id.persional_center_list, "更多"));
	}

	@Test
	public void feedbackIsSubmitted() {
		Activity more = openMore();
		Activity feedback = start(FeedBackActivity.class, clickItem(more, R.id.persional_center_more_list, "意见反馈"));
		type(feedback, R.id.suggestion_contact, "13800000001");
		feedback.findViewById(R.id.submit).performClick();
		// The first submit, with no content, is refused with a toast; the second carries both
		// fields.
		waitForToast("请填写内容后再提交");
		type(feedback, R.id.suggestion_content, "无法连接OBU");
		int before = server.accounts.feedback.size();
		feedback.findViewById(R.id.submit).performClick();
		waitForToast("提交成功");
		assertEquals("无法连接OBU", server.accounts.feedback.get(before).get("msg"));
		assertEquals("13800000001", server.accounts.feedback.get(before).get("contact"));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void diagnosticLogIsUploaded() throws Exception {
		// The logger is initialised before logging, so the line is in the log that the upload
		// sends.
		FileLogger.getInstance().init(RuntimeEnvironment.getApplication());
		Logger.logInfo("test", "a line of the log");
		Activity more = openMore();
		int before = server.accounts.logUploads.size();
		clickItem(more, R.id.persional_center_more_list, "发送诊断信息");
		waitFor(() -> server.accounts.logUploads.size() > before);
		// The log arrives as a POST whose file part is named file.
		assertEquals("POST", server.accounts.logUploads.get(before).method);
		byte[] sent = server.accounts.logUploads.get(before).files.get("file");
		assertTrue(new String(sent, "UTF-8").contains("a line of the log"));
		waitForToast("上传日志成功");
	}

	@Test
	public void newerVersionIsDownloadedAndInstalledElseLatestIsSaid() throws Exception {
		Activity more = openMore();
		clickItem(more, R.id.persional_center_more_list, "版本更新");
		waitForToast("已是最新版本");

		// The stub reports 36 as newest by default, so raising it to 37 makes an update available.
		// The finally block puts it back so other tests sharing the server still see none.
		server.latestVersion = 37;
		try {
			clickItem(more, R.id.persional_center_more_list, "版本更新");
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// The positive button of the update dialog starts the download, which ends in an
			// install intent for the saved file.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
			Intent install = shadowOf(more).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(Environment.getExternalStorageDirectory(), "DrateTiaApk/update.apk");
			assertEquals(apk.getAbsolutePath(), install.getData().getPath());
			// The installed file must hold exactly the bytes the stub served.
			assertArrayEquals(server.accounts.apk, Files.readAllBytes(apk.toPath()));
		} finally {
			server.latestVersion = 36;
		}
	}
}
