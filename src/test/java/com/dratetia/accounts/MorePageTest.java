package com.dratetia.accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.dratetia.common.c.a.FileLogger;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.persionalcenter.FeedBackActivity;
import com.dratetia.sdobu.ui.activity.persionalcenter.PersionalCenterMoreActivity_;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MorePageTest extends AccountsTest {

	private Activity openMore() {
		return Robolectric.buildActivity(PersionalCenterMoreActivity_.class).setup().get();
	}

	private static Intent clickItem(Activity activity, int listId, String text) {
		shadowOf((ListView) activity.findViewById(listId)).clickFirstItemContainingText(text);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void feedbackIsSubmitted() {
		Activity more = openMore();
		Intent intent = clickItem(more, R.id.persional_center_more_list, "意见反馈");
		Activity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		((android.widget.EditText) feedback.findViewById(R.id.suggestion_content)).setText("无法连接OBU");
		((android.widget.EditText) feedback.findViewById(R.id.suggestion_contact)).setText("13800000001");
		int before = server.accounts.feedback.size();
		feedback.findViewById(R.id.submit).performClick();
		waitForToast("提交成功");
		assertEquals("无法连接OBU", server.accounts.feedback.get(before).get("msg"));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void diagnosticLogIsUploaded() throws Exception {
		FileLogger.getInstance().init(RuntimeEnvironment.getApplication());
		com.dratetia.common.b.Logger.logInfo("test", "a line of the log");
		Activity more = openMore();
		int before = server.accounts.logUploads.size();
		clickItem(more, R.id.persional_center_more_list, "发送诊断信息");
		waitFor(() -> server.accounts.logUploads.size() > before);
		byte[] sent = server.accounts.logUploads.get(before).files.get("file");
		assertTrue(new String(sent, "UTF-8").contains("a line of the log"));
		waitForToast("上传日志成功");
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		server.latestVersion = 37;
		try {
			Activity more = openMore();
			clickItem(more, R.id.persional_center_more_list, "版本更新");
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			File apk = new File(Environment.getExternalStorageDirectory(), "DrateTiaApk/update.apk");
			assertArrayEquals(server.accounts.apk, Files.readAllBytes(apk.toPath()));
		} finally {
			server.latestVersion = 36;
		}
	}
}
