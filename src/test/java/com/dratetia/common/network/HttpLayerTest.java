package com.dratetia.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.a.a.a.y;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.stubs.BackendServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loopj-based request path that every server job of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
	private final BackendServer server = BackendServer.start();
	private final List<String> events = new ArrayList<>();

	private final ResponseHandler<StrDataIResponse> callback = new ResponseHandler<StrDataIResponse>() {
		@Override
		public void onSuccess(StrDataIResponse result) {
			events.add("success " + result.isSuccess() + " " + result.getData());
		}

		@Override
		public void onFailure() {
			events.add("failure");
		}

		@Override
		public void onMessage(String message) {
			events.add("message");
		}
	};

	private Activity post(String path, y params) throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HttpHelper.post(activity, "http://" + System.getProperty("server.address") + path, params, callback,
				new StrDataIResponse());
		for (int i = 0; i < 250 && events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
		return activity;
	}

	@Test
	public void postSendsTheFormAndHandsTheParsedAnswerOn() throws Exception {
		server.on("/t/echo", request -> BackendServer.ok(request.get("a") + request.get("b")));
		y params = new y();
		params.a("a", "x");
		params.b("b", "1");
		post("/t/echo", params);
		assertEquals("[success true x1]", events.toString());
	}

	@Test
	public void needLoginAnswerBroadcastsNeedLoginAndStillCallsBack() throws Exception {
		server.on("/t/expired", request -> {
			Map<String, Object> body = BackendServer.fail("请重新登录");
			body.put("needLogin", true);
			return body;
		});
		Activity activity = post("/t/expired", new y());
		assertEquals("[success false null]", events.toString());
		Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("NeedLogin", broadcast.getAction());
	}

	@Test
	public void anAnswerOfAnotherShapeReachesNoCallbackAndDoesNotCrash() throws Exception {
		server.on("/t/object", request -> {
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("nested", 1);
			return BackendServer.ok(data);
		});
		post("/t/object", new y());
		assertTrue(events.isEmpty());
	}

	@Test
	public void serverErrorWithAnObjectBodyCallsOnFailure() throws Exception {
		post("/t/missing", new y());
		assertEquals("[failure]", events.toString());
	}
}
