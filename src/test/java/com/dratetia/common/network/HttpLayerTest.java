/*
 * Sends one loopj POST through HttpHelper to a path the stub server does not serve. It checks that
 * the callback reports only a failure.
 */
package com.dratetia.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loopj-based request path that every server job of the app goes through: its error branch. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	@Test
	public void serverErrorWithAnObjectBodyCallsOnFailure() throws Exception {
		BackendServer.start();
		List<String> events = new ArrayList<>();
		ResponseHandler<StrDataIResponse> callback = new ResponseHandler<StrDataIResponse>() {
			@Override
			public void onSuccess(StrDataIResponse result) {
				events.add("success");
			}

			@Override
			public void onFailure() {
				events.add("failure");
			}
		};
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HttpHelper.post(activity, "http://" + System.getProperty("server.address") + "/t/missing", new RequestParams(), callback,
				new StrDataIResponse());
		// Waits up to 250 × 20 ms, about five seconds. Each pass sleeps in real time so the
		// background request can finish, then idles the main looper so callbacks posted to it run.
		for (int i = 0; i < 250 && events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
		// Exactly one event is allowed: onFailure, with no onSuccess before or after it.
		assertEquals("[failure]", events.toString());
	}
}
