/*
 * Tests the Bluetooth link against a test OBU on Robolectric's main looper: state codes, scan and
 * connect timeouts, resending of unanswered writes, and splitting a message into writes. Every
 * callback goes into one ordered list through Recorder, so a missing or extra callback shows up as
 * a list mismatch. Time moves only when idle advances the looper clock, so the millisecond checks
 * below are exact.
 */
package com.dratetia.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.service.BluetoothStateListener;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.stubs.ObuDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules every caller of the link relies on: state codes, timeouts, retries, chunking. */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {

    private final List<String> events = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    private BluetoothConnection link;
    private ObuDevice obu;

    @Before
    public void setUp() throws Exception {
        obu = ObuDevice.install("OBU0001");
        BluetoothStatusApi.getInstance().init(RuntimeEnvironment.getApplication());
        link = BluetoothStatusApi.getInstance().getConnection();
        // Reset before each test so that a link or pending timer left by an earlier test cannot
        // change the codes or events checked below.
        link.reset();
    }

    @Test
    public void stateCodesFollowBluetoothAndTheLink() throws Exception {
        BluetoothAdapter adapter = BluetoothStatusApi.getInstance().getBluetoothAdapter();
        shadowOf(adapter).setEnabled(false);
        // The assertions give these codes: 0 while Bluetooth is off, 1 when it is on and idle, 2
        // when connected, and 3 (next test) while a connect is pending.
        assertEquals(0, link.getState());
        shadowOf(adapter).setEnabled(true);
        assertEquals(1, link.getState());

        link.connect(obu.device, 5000, recorder);
        idle(0);
        assertEquals(2, link.getState());
        obu.dropLink();
        idle(0);
        assertEquals(1, link.getState());
        // Dropping the link brings the code back to 1 but reports no closed event.
        assertEquals(List.of("connected", "ready"), events);

        // Once the state listener service exists, an adapter-off broadcast drops an open link
        // straight to 0, again with no closed event.
        Robolectric.buildService(BluetoothStateListener.class).create();
        link.connect(obu.device, 5000, recorder);
        idle(0);
        shadowOf(adapter).setEnabled(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(0);
        assertEquals(0, link.getState());
        assertEquals(List.of("connected", "ready", "connected", "ready"), events);
    }

    @Test
    public void scanStopsAtItsTimeoutButNotAfterAConnectAndAConnectTimesOut() throws Exception {
        link.startScan(1000, recorder);
        idle(1000);
        assertEquals(List.of("found OBU0001", "scan stopped"), events);

        events.clear();
        link.startScan(1000, recorder);
        idle(0);
        BluetoothDevice mute = BluetoothStatusApi.getInstance().getBluetoothAdapter().getRemoteDevice("0B:D0:00:00:FF:FF");
        link.connect(mute, 3000, recorder);
        // A connect to a device that never answers is pending at once, before any looper time
        // passes.
        assertEquals(3, link.getState());
        idle(3000);
        // Three seconds runs past the scan's 1000 ms timeout, yet no scan stopped event appears
        // once a connect has begun; the failed connect reports closed and leaves the code at 1.
        assertEquals(List.of("found OBU0001", "closed"), events);
        assertEquals(1, link.getState());
    }

    @Test
    public void aSendWithoutReplyIsSentAgainAfterEachTimeoutThenReportedOnce() throws Exception {
        link.connect(obu.device, 5000, recorder);
        idle(0);
        obu.silent = true;
        link.send(CommonUtils.hexToBytes("d5" + "63".repeat(20)), 10, 3, 2, 1000, 500, recorder, recorder);
        idle(0);
        // The two frames of this message come to 29 bytes (see FrameRulesTest); the latest write
        // is 9 bytes, the tail left after writes of 10.
        assertEquals(9, shadowOf(shadowOf(obu.device).getBluetoothGatts().get(0)).getLatestWrittenBytes().length);
        idle(1499);
        assertEquals(1, obu.received.size());
        // With these arguments the second copy goes out exactly 1500 ms after the first, not a
        // millisecond sooner.
        idle(1);
        assertEquals(2, obu.received.size());
        idle(2499);
        assertEquals(3, obu.received.size());
        assertEquals(List.of("connected"), events);
        idle(1);
        // The third copy is out by 3999 ms, and the single timeout report, which passes the
        // original bytes to handleRawData, comes at 4000 ms.
        assertEquals(List.of("connected", "timeout d5" + "63".repeat(20)), events);

        obu.silent = false;
        link.send(CommonUtils.hexToBytes("d12e"), 20, 3, 2, 1000, 500, recorder, recorder);
        idle(0);
        // Index 2 because connected and the earlier timeout came first; an answered send reports
        // through handleChannelData instead.
        assertEquals("reply c1 00", events.get(2));
    }

    /**
     * Advances the main-looper clock by ms and runs every task due by then; idle(0) runs only the
     * tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The two handler methods return true because ArrayList.add always does.
     */
    private final class Recorder implements ConnectionListener, ChannelHandler, ScanListener {
        public void onConnected() { events.add("connected"); }
        public void onReady() { events.add("ready"); }
        public void onClosed() { events.add("closed"); }
        public void onError(String error) { events.add("error " + error); }
        public boolean handleChannelData(String channel, byte[] data) {
            return events.add("reply " + channel + " " + CommonUtils.bytesToHex(data));
        }
        public boolean handleRawData(byte[] data) { return events.add("timeout " + CommonUtils.bytesToHex(data)); }
        public void onDeviceFound(BluetoothDevice device) { events.add("found " + device.getName()); }
        public void onScanStopped() { events.add("scan stopped"); }
    }
}
