/*
 * Runs the card query page against a test OBU, a local backend and stored settings, and checks the
 * card fields read over Bluetooth and when the failure page opens. The page works on real
 * background threads, so the helpers poll: each round idles the main looper 20 ms and sleeps 20 ms
 * of wall time, for up to five seconds. Tests that need the page's timeout record the live threads
 * first and interrupt its countdown through endWaits.
 */
package com.dratetia.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.CguMainActivity_;
import com.dratetia.sdobu.ui.activity.QueryCardFailedActivity_;
import com.dratetia.sdobu.ui.activity.QueryCardSuccessActivity_;
import com.dratetia.stubs.BackendServer;
import com.dratetia.stubs.ObuDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Card query (opened by home's bound-OBU query) and its failure page. */
@RunWith(RobolectricTestRunner.class)
public class QueryCardTest {

    @Test
    public void theQueryFromHomeShowsTheCardReadOverBluetooth() {
        ObuDevice obu = ObuDevice.install("OBU4101");
        obu.balance = 123456;
        bound("13800000041", "OBU4101");
        Activity home = Robolectric.buildActivity(CguMainActivity_.class).setup().get();
        shadowOf(home).callOnActivityResult(1, Activity.RESULT_OK, null); // Bluetooth switched on
        // The query page is only started, not shown, so the test builds it from the returned
        // intent.
        Intent query = next(home);
        assertEquals("OBU4101", query.getStringExtra("obuIdKey"));
        Activity page = Robolectric.buildActivity(QueryCardSuccessActivity_.class, query).setup().get();
        TextView balance = page.findViewById(R.id.query_card_balance);
        TextView cardNo = page.findViewById(R.id.query_card_no);
        waitFor(() -> cardNo.length() > 0);

        // The OBU holds 123456 and the page shows 1234.56: the value divided by 100, with two
        // decimals.
        assertEquals("1234.56", balance.getText().toString());
        assertEquals("41011601230000012345", cardNo.getText().toString());
        assertEquals("豫A12345", text(page, R.id.query_card_plate_no));
        assertEquals("河南", text(page, R.id.query_card_province));
        assertEquals("储值卡", text(page, R.id.query_card_type));
        assertEquals("2030年12月31日", text(page, R.id.query_card_expire_date));
        // Exactly these three commands, in this order, reach the OBU for one query.
        assertEquals(List.of("806501", "a30105805c000204", "a3010500b095002b"), obu.received);
    }

    @Test
    public void aMissingObuOpensTheFailedPageWhoseRetryQueriesTheBoundObuAgain() {
        ObuDevice.install("OBU9999");
        // Threads alive now are recorded so that endWaits interrupts only the countdown this page
        // starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Activity page = start("OBU4102");
        // No OBU with the requested id is installed, so the connect cannot succeed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        endWaits(before);
        Intent failed = next(page);
        assertEquals(QueryCardFailedActivity_.class.getName(), failed.getComponent().getClassName());

        bound("13800000042", "OBU4102");
        Activity retry = Robolectric.buildActivity(QueryCardFailedActivity_.class, failed).setup().get();
        retry.findViewById(R.id.refresh_btn).performClick();
        Intent query = next(retry);
        assertEquals(QueryCardSuccessActivity_.class.getName(), query.getComponent().getClassName());
        assertEquals("OBU4102", query.getStringExtra("obuIdKey"));
    }

    @Test
    public void leavingWhileConnectingOpensNoFailedPage() {
        ObuDevice.install("OBU9998");
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Activity page = start("OBU4104");
        // Leaving during the connect must stop the failure path. The looper time below runs past
        // the 15-second wait, and the real sleep gives background threads time to post anything
        // late before the final idle.
        page.onBackPressed();
        endWaits(before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        try { Thread.sleep(300); } catch (InterruptedException e) { throw new AssertionError(e); }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aDroppedLinkOpensTheFailedPage() {
        ObuDevice obu = ObuDevice.install("OBU4103");
        // Silent keeps the OBU from answering, so the page is still waiting on the link when it
        // drops.
        obu.silent = true;
        Activity page = start("OBU4103");
        waitFor(obu::isConnected);
        obu.dropLink();
        assertEquals(QueryCardFailedActivity_.class.getName(), next(page).getComponent().getClassName());
    }

    /** A logged-in user (token on the stand-in server, session keys stored) with this OBU bound. */
    private static void bound(String user, String obuId) {
        BackendServer server = BackendServer.start();
        server.tokens.put("tk-" + user, user);
        server.obu.bind(user, obuId, "0B:D0:00:00:41:00", "Li", "410101199001011234");
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .put("customer_id_key", user).put("token_key", "tk-" + user).put("LOGIN_KEY", "YES");
    }

    /** The page's 15 s wait runs on a sleeping thread: waking it makes the wait end now. */
    private static void endWaits(Set<Thread> before) {
        Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && t.getClass().getName().endsWith("TimeWaitCountdownThread")).forEach(Thread::interrupt);
    }

    private static Intent next(Activity activity) {
        // A one-slot array because the lambda cannot assign a local; getNextStartedActivity
        // removes the intent it returns, so each call yields the next one.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens the query page the way home does, with the OBU id in the obuIdKey extra.
     */
    private static Activity start(String obuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryCardSuccessActivity_.class)
                .putExtra("obuIdKey", obuId);
        return Robolectric.buildActivity(QueryCardSuccessActivity_.class, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString().trim();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Any non-null value passes; after five seconds of wall time the null fails the test.
            assertNotNull(System.currentTimeMillis() < end ? "" : null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
