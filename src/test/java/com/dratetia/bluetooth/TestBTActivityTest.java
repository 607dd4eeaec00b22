/*
 * Presses the test screen's buttons in order against two installed OBUs and checks that each step
 * reaches the device: scan, connect, sending a fixed command, and stopscan, which also ends the
 * link.
 */
package com.dratetia.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.TestBTActivity;
import com.dratetia.stubs.ObuDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestBTActivityTest {

    @Test
    public void scanConnectSendAndDisconnectReachTheObu() {
        ObuDevice obu = ObuDevice.install("OBU4002");
        ObuDevice.install("OBU7001");
        TestBTActivity activity = Robolectric.buildActivity(TestBTActivity.class).setup().get();

        activity.findViewById(R.id.scan).performClick();
        idle();
        activity.findViewById(R.id.connect).performClick();
        idle();
        // Connect reaches OBU4002 even though OBU7001 is also installed.
        assertTrue(obu.isConnected());

        activity.findViewById(R.id.sendcommand).performClick();
        idle();
        String data = "63".repeat(20);
        assertEquals("d5" + data, obu.received.get(0));
        // The reply to a message starting d5 comes on channel c5, in line with d2 giving c2 in
        // FrameRulesTest.
        assertTrue(ShadowLog.getLogsForTag("test").stream()
                .anyMatch(l -> l.msg.equals("收到数据 channel:c5, data:" + data)));

        activity.findViewById(R.id.stopscan).performClick();
        idle();
        assertFalse(obu.isConnected());
    }

    /**
     * Runs only the tasks already due on the main looper; these steps need no clock advance.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
