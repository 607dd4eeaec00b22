/*
 * Runs the OBU activation screens of ObuMainActivity from the guide through connecting, filming
 * two installation videos, uploading them and writing the activation code. ObuDevice answers on
 * Bluetooth, and server.activation holds each contract serial's review status, videos and flash
 * ids. setUp gives each test a fresh backend, a registered token, guide pages marked seen and an
 * empty video store; tearDown disconnects through StateController and waits for the device to
 * drop. Pages are fragments in R.id.container read through page(), and dialogs are read through
 * dialogText() and ok(). run advances the main looper in 25 ms steps and sleeps briefly so replies
 * from other threads can land.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.obuhelper.ObuMainActivity;
import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.core.RequestDispatcher;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.core.recorder.CameraHelper;
import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.view.TimeTextBackView;
import com.dratetia.obuhelper.ui.view.TimeTextForeView;
import com.dratetia.stubs.ActivationEndpoints;
import com.dratetia.stubs.BackendServer;
import com.dratetia.stubs.ObuDevice;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import com.dratetia.sdobu.ui.CguMainActivity_;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** OBU activation (obuhelper) on the OBU stand-in and the activation server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ObuActivationTest {
	/**
	 * Registered in setUp for customer-obu and passed in the start intent; the home-tile test
	 * checks that it reaches RequestDispatcher.
	 */
	private static final String TOKEN = "token-obu-activation";
	private BackendServer server;
	private ActivationEndpoints activation;
	private ObuDevice obu;
	private ObuMainActivity activity;
	/**
	 * The installed device's contractSerial, the key under which server.activation keeps status,
	 * videos and flash ids.
	 */
	private String cs;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		server.tokens.put(TOKEN, "customer-obu");
		activation = server.activation;
		obu = ObuDevice.install("OBU4002");
		cs = obu.contractSerial;
		// Review statuses and stored videos are cleared, so each test starts with no review and no
		// upload for cs.
		activation.status.clear();
		activation.videos.clear();
		Application app = RuntimeEnvironment.getApplication();
		// The guides were seen before (no 3 s lock); the paths of the videos are built anew.
		SettingsStore.getInstance(app).put("loginEnter", "seen").put("insideenter", "seen").put("outsideenter", "seen")
				.put("account", "").put("csNumber", cs);
		// The cached VideoFileManager is dropped through reflection so getInstance rebuilds it for
		// this application; its files are then deleted, leaving no video from an earlier test.
		Field instance = VideoFileManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		VideoFileManager.getInstance(app).deleteAllFiles();
	}

	@After
	public void tearDown() {
		StateController.getInstance().disconnect();
		// Waits up to 3000 ms of looper time for the device to report it is no longer connected.
		run(() -> !obu.isConnected(), 3000);
	}

	/** Starts the screen as the home screen's 激活 tile does. */
	private void start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObuMainActivity.class)
				.putExtra("user_login_token_key", TOKEN);
		activity = Robolectric.buildActivity(ObuMainActivity.class, intent).setup().get();
		// The guide is the first page; waiting for it makes page() usable by the callers.
		run(() -> page() instanceof LoginHelpFragment, 1000);
	}

	/** Guide -> connect page -> last 4 characters of the OBU name -> 连接. */
	private void connect() {
		start();
		click(R.id.next);
		run(() -> page() instanceof ConnectObuFragment, 1000);
		((EditText) page().getView().findViewById(R.id.connect_obu_id)).setText("4002");
		// Only the last four characters, 4002, are typed; 连接 must find OBU4002 from them.
		click(R.id.connect_btn);
	}

	private Fragment page() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private void click(int id) {
		page().getView().findViewById(id).performClick();
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when no dialog was shown, it has no message view or it is no longer
		// showing, so waits can poll it before any dialog exists.
		TextView message = dialog == null ? null : dialog.findViewById(R.id.dialog_message);
		return message == null || !dialog.isShowing() ? null : message.getText().toString();
	}

	private static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
	}

	/** Runs the main looper (and waits for HTTP replies) until the condition holds or time is up. */
	private static boolean run(BooleanSupplier until, long fakeMs) {
		// Each pass moves 25 ms of looper time, so fakeMs 1000 allows at most 40 passes and about
		// 200 ms of real sleep; a condition already true returns at once.
		for (long t = 0; t < fakeMs && !until.getAsBoolean(); t += 25) {
			try {
				// The real 5 ms sleep lets HTTP replies handled on other threads arrive before the
				// looper moves on.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (until.getAsBoolean()) {
				break;
			}
			shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
		}
		return until.getAsBoolean();
	}

	@Test
	public void startedFromTheHomeTileShowsTheGuideAndCarriesTheToken() {
		// Login, token and activation permission are set so the home screen's grid shows the
		// activation tile at position 0.
		SettingsStore.getInstance(RuntimeEnvironment.getApplication()).put("LOGIN_KEY", "YES")
				.put("token_key", TOKEN).put("activeObuPermission", "true");
		CguMainActivity_ home = Robolectric.buildActivity(CguMainActivity_.class).setup().get();
		GridView grid = (GridView) home.findViewById(com.dratetia.sdobu.R.id.dynamic_grid);
		run(() -> grid.getChildCount() > 0, 1000);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The intent the tile started builds ObuMainActivity, so the token it carries is the one
		// under test.
		Intent intent = shadowOf(home).getNextStartedActivity();
		activity = Robolectric.buildActivity(ObuMainActivity.class, intent).setup().get();
		run(() -> page() instanceof LoginHelpFragment, 1000);
		assertEquals(TOKEN, RequestDispatcher.lastRequestTag);
		click(R.id.next);
		assertTrue(run(() -> page() instanceof ConnectObuFragment, 1000));
	}

	@Test
	public void connectReadsTheObuAndOpensActivationWhenTheVideosPassedReview() {
		activation.review(cs, true);
		connect();
		assertTrue(run(() -> page() instanceof ActivateFragment, 20000));
		// The exact commands sent while connecting; the csNumber and obuId read from the device
		// are then kept in settings.
		assertEquals(Arrays.asList("d11e", "a1000100", "a4010500b0810a08", "d20000"), obu.received);
		assertEquals(cs, SettingsStore.getInstance(activity).getStringOrEmpty("csNumber"));
		assertEquals("OBU4002", SettingsStore.getInstance(activity).getStringOrEmpty("obuId"));
	}

	@Test
	public void activationWritesTheServersCodeAndReportsSuccess() {
		activation.review(cs, true);
		connect();
		assertTrue(run(() -> page() instanceof ActivateFragment, 20000));
		click(R.id.activation);
		assertTrue(run(() -> "恭喜您，OBU激活成功".equals(dialogText()), 20000));
		assertTrue(obu.activated);
		// The status for cs becomes ACTIVATED, and the second-to-last command is the code write,
		// whose prefix is checked.
		assertEquals(ActivationEndpoints.ACTIVATED, activation.statusOf(cs));
		String write = obu.received.get(obu.received.size() - 2);
		assertTrue(write, write.startsWith("a4010a04d6811a0501"));
		ok();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activationRefusedByTheObuResetsItForNewVideos() throws Exception {
		activation.review(cs, true);
		connect();
		assertTrue(run(() -> page() instanceof ActivateFragment, 20000));
		ActivateFragment page = (ActivateFragment) page();
		click(R.id.activation);
		// The OBU's challenge expires while the server works out the code: the write gets 6984.
		assertTrue(run(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("/activationCode")), 20000));
		// ObuDevice keeps its challenge in a private field; clearing it once the code has been
		// requested makes the later write fail.
		Field challenge = ObuDevice.class.getDeclaredField("challenge");
		challenge.setAccessible(true);
		challenge.set(obu, null);
		assertTrue(run(() -> "抱歉，激活失败，请重新拍摄视频激活".equals(dialogText()), 20000));
		// The failure resets the status to NOT_FILMED, so new videos are needed.
		assertEquals(ActivationEndpoints.NOT_FILMED, activation.statusOf(cs));
		// Only a 10-character reply is judged; anything else is dropped without a report.
		int served = server.requests.size();
		page.handleActivationResult("9000");
		page.handleActivationResult(null);
		// run returns false when 500 ms pass with no new request, so neither the 4-character reply
		// nor null was sent on.
		assertTrue(!run(() -> server.requests.size() > served, 500));
	}

	private static StrDataIResponse reply(boolean success, String code) {
		// The code goes in as the JSON data string, so reply(true, "1000") parses to success true
		// with data 1000.
		return new Gson().fromJson("{\"success\":" + success + ",\"data\":\"" + code + "\"}", StrDataIResponse.class);
	}

	/** Routes one status reply from the connect page; returns the dialog text or the page shown. */
	private String route(ConnectObuFragment connectPage, StrDataIResponse reply) {
		// The static handler is called directly with the page, with no network request involved.
		ConnectObuFragment.handleObuStatusResponse(connectPage, reply);
		// A condition that never holds just idles 100 ms of looper time, four steps of 25.
		run(() -> false, 100);
		String shown = dialogText();
		if (shown != null) {
			ShadowDialog.getLatestDialog().dismiss();
		} else {
			shown = page().getClass().getSimpleName();
		}
		// Popping after each reply undoes any page it pushed before the next reply is routed.
		activity.getSupportFragmentManager().popBackStackImmediate();
		return shown;
	}

	@Test
	public void obuStatusCodesRouteToTheirPages() throws Exception {
		start();
		click(R.id.next);
		run(() -> page() instanceof ConnectObuFragment, 1000);
		ConnectObuFragment connectPage = (ConnectObuFragment) page();
		assertEquals("ActivateFragment", route(connectPage, reply(true, "1000")));
		assertEquals("OBU已经激活", route(connectPage, reply(true, "2000")));
		assertEquals("该OBU未发行", route(connectPage, reply(true, "3000")));
		assertEquals("安装视频正在审核中...", route(connectPage, reply(true, "4000")));
		assertEquals("网络异常", route(connectPage, reply(true, "6000")));
		assertEquals("检测OBU状态网络异常", route(connectPage, reply(false, "")));
		// 5000 is handled outside route because its dialog must be confirmed with OK before the
		// inside guide opens.
		ConnectObuFragment.handleObuStatusResponse(connectPage, reply(true, "5000"));
		assertEquals("视频审核未通过，请重新安装", dialogText());
		ok();
		assertTrue(run(() -> page() instanceof InsideHelpFragment, 1000));
		activity.getSupportFragmentManager().popBackStackImmediate();
		// 0000: the videos still to film or upload decide the page.
		VideoFileManager videos = VideoFileManager.getInstance(activity);
		// With no video, 0000 leads to the inside guide; with video one, to the outside guide;
		// with both, to the upload page.
		assertEquals("InsideHelpFragment", route(connectPage, reply(true, "0000")));
		film(videos.getFileOnePath());
		assertEquals("OutsideHelpFragment", route(connectPage, reply(true, "0000")));
		film(videos.getFileTwoPath());
		assertEquals("UploadVideoFragment", route(connectPage, reply(true, "0000")));
	}

	@Test
	public void submitWithAVideoGoneOnlyAsksToFilmAgain() throws Exception {
		VideoFileManager videos = VideoFileManager.getInstance(RuntimeEnvironment.getApplication());
		film(videos.getFileOnePath());
		film(videos.getFileTwoPath());
		connect();
		assertTrue(run(() -> page() instanceof UploadVideoFragment, 20000));
		// Video two is deleted after the upload page opened, so the submit finds it gone.
		new File(videos.getFileTwoPath()).delete();
		click(R.id.submit);
		// The alert stays on top: no upload progress opens over it.
		assertEquals("视频不存在，请重新录制视频", dialogText());
	}

	@Test
	public void tamperOpenedBeforeActivationDropsTheVideoAndResetsTheObu() throws Exception {
		activation.review(cs, true);
		connect();
		assertTrue(run(() -> page() instanceof ActivateFragment, 20000));
		File video = new File(VideoFileManager.getInstance(activity).getFileOnePath());
		film(video.getPath());
		// The tamper flag is raised only after the device reached the activate page, so the
		// problem first shows at activation.
		obu.opened = true;
		click(R.id.activation);
		assertTrue(run(() -> "防拆弹起，视频拍摄无效，请重新安装和拍摄视频".equals(dialogText()), 20000));
		// The filmed video is deleted, the status reset and the device left unactivated.
		assertTrue(!video.exists());
		assertEquals(ActivationEndpoints.NOT_FILMED, activation.statusOf(cs));
		assertTrue(!obu.activated);
	}

	@Test
	public void connectAsksForBluetoothAndNetworkFirst() {
		start();
		click(R.id.next);
		run(() -> page() instanceof ConnectObuFragment, 1000);
		((EditText) page().getView().findViewById(R.id.connect_obu_id)).setText("4002");
		BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		// With Bluetooth off the connect button asks the system to enable it instead of contacting
		// the device.
		shadowOf(adapter).setEnabled(false);
		click(R.id.connect_btn);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(adapter).setEnabled(true);
		// With Bluetooth on but no network the connect gives the no-network dialog, and no command
		// ever reached the device.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		click(R.id.connect_btn);
		assertEquals("当前没有网络，请先打开网络", dialogText());
		assertTrue(obu.received.isEmpty());
	}

	/** The record pages' clock and flash countdown, stopped and started again within a second. */
	@Test
	public void restartedTimersTickOnceASecond() {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(page);
		TimeTextForeView clock = new TimeTextForeView(page);
		TimeTextBackView flash = new TimeTextBackView(page);
		layout.addView(clock);
		layout.addView(flash);
		page.setContentView(layout);
		// The views must be attached to a window before their timers are used.
		assertTrue(run(clock::isAttachedToWindow, 1000));
		// Each timer is started, stopped and started again before any time passes, so the ticks
		// checked below run after a restart.
		clock.reset();
		clock.start();
		clock.stop();
		clock.start();
		boolean[] finished = {false};
		flash.setFinishCallback(() -> finished[0] = true);
		flash.setMode(3);
		flash.start();
		flash.stop();
		flash.setMode(3);
		flash.start();
		for (int second = 1; second <= 58; second++) {
			// the flash countdown from 3 ends on its fourth tick
			assertEquals(second > 4, finished[0]);
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		}
		// After the 58 idled seconds the clock must show 01:00.
		assertEquals("01:00", clock.getText().toString());
	}

	/** A clip filmed into path through the camera stand-in. */
	private static void film(String path) throws Exception {
		// The MediaRecorder calls follow its required order: output file, prepare, start, stop,
		// release.
		MediaRecorder recorder = new MediaRecorder();
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
		recorder.stop();
		recorder.release();
	}

	/** A back camera with a high-quality camcorder profile; the inside video page, recording. */
	private void filmInside() {
		// Camera 0 gets default info and a high-quality camcorder profile, and the camera feature
		// flag is set, so the record page can open a camera and set up recording.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(30,
				CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		click(R.id.next);
		// The record page is ready only once CameraHelper holds an open camera.
		assertTrue(run(() -> page() instanceof InsideRecordFragment && CameraHelper.getInstance().getCamera() != null, 2000));
		// The OBU is down (button released): recording starts at once.
		click(R.id.recorder);
		assertTrue(run(() -> ((InsideRecordFragment) page()).recording, 5000));
	}

	@Test
	public void bothVideosAreFilmedWithTheFlashIdsFromTheServerAndUploadedForReview() throws Exception {
		connect();
		assertTrue(run(() -> page() instanceof InsideHelpFragment, 20000));
		filmInside();
		// Mounting the OBU (c0 00) starts the countdown, then the flash.
		obu.push("c000");
		assertTrue(run(() -> "视频1录制完成".equals(dialogText()), 30000));
		ok();
		assertTrue(run(() -> page() instanceof OutsideHelpFragment, 1000));
		click(R.id.next);
		assertTrue(run(() -> page() instanceof OutsideRecordFragment && CameraHelper.getInstance().getCamera() != null, 2000));
		click(R.id.recorder);
		assertTrue(run(() -> "视频2录制完成, 点击确认进入上传视频界面".equals(dialogText()), 30000));
		ok();
		assertTrue(run(() -> page() instanceof UploadVideoFragment, 1000));
		// Each entry is the video index as two digits, 00 or 01, followed by the server's flash id
		// as two lowercase hex digits; id 10 for video 1 gives 000a.
		assertEquals(Arrays.asList(String.format("00%02x", activation.flashIds.get(cs + "/1")),
				String.format("01%02x", activation.flashIds.get(cs + "/2"))), obu.flashIds);
		// The camera stand-in wrote both recordings; 提交 sends them as they are.
		VideoFileManager videos = VideoFileManager.getInstance(activity);
		byte[] one = Files.readAllBytes(new File(videos.getFileOnePath()).toPath());
		byte[] two = Files.readAllBytes(new File(videos.getFileTwoPath()).toPath());
		String sizes = ((TextView) page().getView().findViewById(R.id.size_one)).getText() + " "
				+ ((TextView) page().getView().findViewById(R.id.size_two)).getText();
		// Both file sizes must be shown as a number followed by KB.
		assertTrue(sizes, sizes.matches("[\\d.]+KB [\\d.]+KB"));
		click(R.id.submit);
		assertTrue(run(() -> "视频上传成功，请等待审核完成后，继续激活".equals(dialogText()), 20000));
		// The uploaded bytes equal the files on disk, and fileName for video two is its path with
		// everything up to the last slash removed.
		assertTrue(Arrays.equals(one, activation.videos.get(cs + "/1")));
		assertTrue(Arrays.equals(two, activation.videos.get(cs + "/2")));
		assertEquals(videos.getFileTwoPath().replaceAll(".*/", ""), activation.videoInfos.get(cs + "/2").get("fileName"));
		assertEquals(ActivationEndpoints.IN_REVIEW, activation.statusOf(cs));
		ok();
		// After OK the connect page returns and the device is disconnected.
		assertTrue(run(() -> page() instanceof ConnectObuFragment && !obu.isConnected(), 2000));
	}

	@Test
	public void tamperOpenedWhileConnectingOrFilmingVoidsTheVideos() throws Exception {
		File one = new File(VideoFileManager.getInstance(RuntimeEnvironment.getApplication()).getFileOnePath());
		film(one.getPath());
		// The review status is IN_REVIEW with video one on disk and the tamper flag raised before
		// connecting.
		activation.status.put(cs, ActivationEndpoints.IN_REVIEW);
		obu.opened = true;
		connect();
		// d2 0000 answers 0001: the video is dropped, the OBU reset on the server, filming starts anew.
		assertTrue(run(() -> page() instanceof InsideHelpFragment, 20000));
		assertTrue(!one.exists());
		assertEquals(ActivationEndpoints.NOT_FILMED, activation.statusOf(cs));
		filmInside();
		// c001 pushed while the inside video records stops the recording and shows the removed-OBU
		// dialog.
		obu.push("c001");
		assertTrue(run(() -> "OBU已拆卸，视频拍摄无效，请重新安装和拍摄视频".equals(dialogText()), 2000));
		assertTrue(!((InsideRecordFragment) page()).recording);
	}
}
