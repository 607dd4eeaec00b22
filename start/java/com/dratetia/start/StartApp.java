/*
 * The start command (not a stand-in): `mvn -B -ntp test -Dtest=StartApp` starts the back-end stand-in,
 * then the app under Robolectric from the manifest's launcher, follows the screens it opens, prints the
 * visible texts of each and writes a PNG of each under target/screens/. On the home screen it taps the
 * 激活 tile (logged out: a toast, then the login screen).
 */
package com.dratetia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.dratetia.stubs.BackendServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics mode makes View.draw paint real pixels, which the PNGs from Screens.png depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start();
		System.out.println("back-end stand-in on " + System.getProperty("server.address"));
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent from the manifest, the one a home-screen tap sends; its component
		// names the first screen to build.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = open(launch);
		// At most three screens are followed after the first, and the walk stops early when a
		// screen starts nothing within 8 seconds.
		for (int step = 0; step < 3; step++) {
			Activity next = follow(screen, 8000);
			if (next == null) {
				break;
			}
			screen = next;
			// Only the screen whose class is CguMainActivity_ gets the tile tap; other screens are
			// only printed and drawn.
			if (screen.getClass().getSimpleName().equals("CguMainActivity_")) {
				GridView grid = screen.findViewById(com.dratetia.sdobu.R.id.dynamic_grid);
				System.out.println("-- tap tile: " + grid.getAdapter().getItem(0));
				// The first child view, position 0 and the adapter's id for it are what a real tap
				// on the first tile hands to the grid's listener.
				grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
				// 100 ms of looper time lets the toast be posted before its text is read.
				runFor(100);
				System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
			}
		}
		System.out.println("requests served by the stand-in: " + server.requests.size());
	}

	private static Activity open(Intent intent) throws Exception {
		// The class is loaded from the component name, so any activity the app starts can be
		// built; asSubclass throws if the class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Half a second of looper time lets the screen's start-up work and early replies finish
		// before its texts and image are taken.
		runFor(500);
		Screens.show(activity);
		return activity;
	}

	/** Runs the app (main looper and its threads) until the screen starts another; null if none. */
	private static Activity follow(Activity screen, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			runFor(100);
			// This takes only the first start still queued on this screen; the walk then moves on
			// to the new screen and does not look back.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return open(next);
			}
		}
		return null;
	}

	/** Advances the main looper's clock by ms, letting background threads work in between. */
	static void runFor(long ms) throws InterruptedException {
		// Each 50 ms step of looper time costs 20 ms of real sleep: runFor(500) is 10 steps, about
		// 200 ms of wall time.
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
	}
}
