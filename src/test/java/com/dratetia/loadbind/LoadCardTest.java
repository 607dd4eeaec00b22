/*
 * Drives the card-load screen with an ObuDevice installed and the backend's server.obu holding the
 * binding and the loadable amount. open logs in, binds the device to the user, sets the loadable
 * amount and builds the screen through start. prepared then waits until preparation has read the
 * card and enabled the start button. The tests check the commands the device received, the backend
 * requests and their order, the flow state of the CardFlowManager singleton, and the dialog or
 * activity each failure leads to.
 */
package com.dratetia.loadbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.ui.activity.bindobu.SelectObuActivity_;
import com.dratetia.sdobu.ui.activity.charge.AddChargeItemActivity_;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.activity.loadcard.LoadingCardActivity_;
import com.dratetia.sdobu.ui.activity.loadcard.LoadingCardFailedActivity;
import com.dratetia.sdobu.ui.dialog.LoadCardProgressDialog;
import com.dratetia.stubs.BackendServer;
import com.dratetia.stubs.ObuDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 圈存: prepare (card, balance, loadable amount), the 16-step load, and the failure paths. */
@RunWith(RobolectricTestRunner.class)
public class LoadCardTest extends LoadBindTest {
	/**
	 * The account the OBU is bound to; the last login test switches to a second number that has no
	 * OBU.
	 */
	static final String USER = "13900000001";
	ObuDevice obu;
	LoadingCardActivity_ screen;

	/** Logged in, the OBU bound and on the air with its card (123.45 元), loadable paid for it. */
	void open(long loadableFen) {
		login(USER);
		obu = ObuDevice.install("OBU4002");
		server.obu.bind(USER, "OBU4002", obu.device.getAddress(), "张三", "410105199003071234");
		// Amounts are in fen: 5000 shows as 50.00元 and raises the card balance from 12345 to
		// 17345.
		server.obu.loadable.put(obu.cardNo, loadableFen);
		start();
	}

	/** Opens the screen as ChargeResultActivity's 圈存 button and the failure page's refresh do. */
	void start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingCardActivity_.class);
		screen = Robolectric.buildActivity(LoadingCardActivity_.class, intent).setup().get();
	}

	void prepared() {
		waitFor(() -> screen.findViewById(R.id.loadingcard_start).isEnabled());
		// State code 7 is the ready state; prepare ends in it, and the refusal test expects it
		// again after each failure.
		assertEquals(7, CardFlowManager.getInstance().getState().getCode());
	}

	static String text(int id, android.app.Activity activity) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	/** The flow's message dialog (MessageDialog) once it shows this text. */
	static MessageDialog waitForMessage(String message) {
		// A one-slot array lets the lambda hand back what it found; only a latest dialog that is a
		// showing MessageDialog with exactly this text ends the wait.
		MessageDialog[] dialog = new MessageDialog[1];
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			dialog[0] = d instanceof MessageDialog && d.isShowing() ? (MessageDialog) d : null;
			return dialog[0] != null && message.equals(text(R.id.dialog_message, dialog[0]));
		});
		return dialog[0];
	}

	/**
	 * Unlike the activity overload, dialog text is compared untrimmed.
	 */
	static String text(int id, Dialog dialog) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void prepareShowsTheCardAndEnablesLoading() {
		open(5000);
		prepared();
		assertEquals("41011601230000012345 豫A12345 123.45元 50.00元", text(R.id.card_no, screen) + " "
				+ text(R.id.car_plate, screen) + " " + text(R.id.card_balance, screen) + " " + text(R.id.load_money, screen));
		// The exact commands the device received while preparing, in order; any extra or reordered
		// command fails this.
		assertEquals("[806501, a1000100, d20300, a3010500b095002b, a30105805c000204]", obu.received.toString());
	}

	@Test
	public void loadRunsTheSixteenStepsAndTheCardHoldsTheNewBalance() {
		open(5000);
		prepared();
		int before = obu.received.size();
		int firstRequest = server.requests.size();
		screen.findViewById(R.id.loadingcard_start).performClick();
		MessageDialog done = waitForMessage("圈存成功");
		// 12345 fen already on the card plus the 5000 just loaded.
		assertEquals(12345 + 5000, obu.balance);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof LoadCardProgressDialog) {
				assertEquals("圈存完成(16/16)", text(R.id.textview, d));
			}
		}
		List<String> sent = new ArrayList<>();
		for (String message : obu.received.subList(before, obu.received.size())) {
			// Only a prefix is kept: four characters for messages starting with a7, so the several
			// a7 steps stay apart, and two for the rest; a message beginning a760 is kept as a760,
			// one beginning d1 as d1.
			sent.add(message.substring(0, message.startsWith("a7") ? 4 : 2));
		}
		assertEquals("[80, d1, a760, a764, a762, a763, a763, a763, a3]", sent.toString());
		List<BackendServer.Request> requests = server.requests.subList(firstRequest, server.requests.size());
		List<String> paths = new ArrayList<>();
		for (BackendServer.Request request : requests) {
			// Each entry is the last path segment plus the step parameter if present, so
			// /loadCard/mutualAuth with step 1 is listed as mutualAuth1.
			paths.add(request.path.substring(request.path.lastIndexOf('/') + 1) + (request.get("step") == null ? "" : request.get("step")));
			// the load session made by createLoadWaste goes with every later request
			assertEquals(request == requests.get(0) ? null : requests.get(1).get("sessionId"), request.get("sessionId"));
		}
		// From the second request on, the session id carried starts with LW.
		assertTrue(requests.get(1).get("sessionId").startsWith("LW"));
		assertEquals("[createLoadWaste, mutualAuth1, mutualAuth2, mutualAuth3, getLoadInitialInstruction, getLoadInstruction, confirmLoadResult]",
				paths.toString());
		Map<String, Object> load = server.obu.loads.get(server.obu.loads.size() - 1);
		assertEquals(obu.cardNo + " 5000", load.get("cardNo") + " " + load.get("money"));
		// After the load the backend holds nothing more to load for this card.
		assertEquals(0L, (long) server.obu.loadable.get(obu.cardNo));

		done.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> screen.isFinishing());
		// Dismissing the success dialog closes the screen, and d12e is the last command sent to
		// the device.
		assertEquals("d12e", obu.received.get(obu.received.size() - 1));
	}

	@Test
	public void cardAndServerRefusalsShowTheMessageAndReturnToTheReadyState() {
		open(5000);
		prepared();
		// With the card taken out the first card step fails; after OK the flow is back at state 7.
		obu.cardInserted = false;
		screen.findViewById(R.id.loadingcard_start).performClick();
		waitForMessage("准备圈存初始化失败").findViewById(R.id.dialog_ok).performClick();
		assertEquals(7, CardFlowManager.getInstance().getState().getCode());

		obu.cardInserted = true;
		// With nothing loadable the backend refuses to create the load record, and the card
		// balance stays at 12345.
		server.obu.loadable.put(obu.cardNo, 0L);
		screen.findViewById(R.id.loadingcard_start).performClick();
		waitForMessage("创建圈存流水失败").findViewById(R.id.dialog_ok).performClick();
		assertEquals(7, CardFlowManager.getInstance().getState().getCode());
		assertEquals(12345, obu.balance);

		server.obu.loadable.put(obu.cardNo, 5000L);
		// server.on returns the endpoint it replaces; the finally block puts it back even when an
		// assertion fails.
		BackendServer.Endpoint auth = server.on("/loadCard/mutualAuth", request -> BackendServer.fail("认证请求无效"));
		try {
			screen.findViewById(R.id.loadingcard_start).performClick();
			waitForMessage("获取服务器随机数失败");
			assertEquals(7, CardFlowManager.getInstance().getState().getCode());
		} finally {
			server.on("/loadCard/mutualAuth", auth);
		}
	}

	@Test
	public void nothingToLoadOpensThePreChargeOrder() {
		open(0);
		prepared();
		assertEquals("0.00元", text(R.id.load_money, screen));
		screen.findViewById(R.id.loadingcard_start).performClick();
		// With zero to load the start button opens the pre-charge order instead and this screen
		// finishes.
		waitForStart(screen, AddChargeItemActivity_.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutLoginOrBoundObuTheUserIsSentOn() {
		login(USER);
		// The login flag is cleared after a real login, so the screen sees a logged-out user.
		SettingsStore.getInstance(RuntimeEnvironment.getApplication()).put("LOGIN_KEY", "NO");
		start();
		waitForStart(screen, CguLoginActivity_.class);
		assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());

		// login(USER) returns the new token; once removed from server.tokens, the screen's
		// requests carry a token the backend no longer holds.
		server.tokens.remove(login(USER)); // an expired login
		start();
		waitForMessage("登录状态已过期，请重新登录").findViewById(R.id.dialog_ok).performClick();
		waitForStart(screen, CguLoginActivity_.class);

		// This second number has no OBU bound to it.
		login("13900000002");
		start();
		waitForStart(screen, SelectObuActivity_.class);
		assertEquals("请先绑定OBU", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void obuNotFoundOpensTheFailurePageWhoseRefreshStartsAgain() {
		login(USER);
		// OBU7777 is installed while OBU4002 is the one bound, so the scan finds no match.
		ObuDevice.install("OBU7777");
		server.obu.bind(USER, "OBU4002", "0B:D0:00:00:40:02", "张三", "410105199003071234");
		start();
		// Each check idles a full second of looper time, so the scan timeout is reached in few
		// passes.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the 30 s scan runs out
			return ShadowDialog.getLatestDialog() instanceof MessageDialog;
		});
		waitForMessage("扫描超时").findViewById(R.id.dialog_ok).performClick();
		Intent failed = waitForStart(screen, LoadingCardFailedActivity.class);
		// The screen finishes after opening the failure page; the page is built from that intent,
		// and its refresh starts the load screen again and finishes itself.
		waitFor(screen::isFinishing);

		LoadingCardFailedActivity page = Robolectric.buildActivity(LoadingCardFailedActivity.class, failed).setup().get();
		page.findViewById(R.id.refresh_btn).performClick();
		waitForStart(page, LoadingCardActivity_.class);
		assertTrue(page.isFinishing());
	}
}
