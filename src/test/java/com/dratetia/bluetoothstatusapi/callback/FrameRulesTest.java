/*
 * Checks the byte framing the link puts on outgoing messages and how GattCallbackHub rebuilds
 * incoming ones. A message goes out as frames of up to 15 data bytes, each with a 3-byte header
 * and a closing checksum byte, and two fixed command constants must equal the frames of their
 * messages. The second test feeds the hub a stream with noise, a corrupted frame and split frames,
 * and expects only the one intact message.
 */
package com.dratetia.bluetoothstatusapi.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.command.ObuCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    @Test
    public void messagesGoOutInFramesOfFifteenBytesWithSequenceLastFlagAndChecksum() {
        assertArrayEquals(ObuCommands.cmdPowerOn, BluetoothConnection.frames(CommonUtils.hexToBytes("a1000100")));
        assertArrayEquals(ObuCommands.cmdHeartbeat, BluetoothConnection.frames(CommonUtils.hexToBytes("c100")));

        // The 21 bytes split into 15 and 6 data bytes, giving frames of 3+15+1 = 19 and 3+6+1 = 10
        // bytes; the header's second byte gains 0x80 on the last frame, and its third byte counts
        // 1, 2.
        byte[] two = BluetoothConnection.frames(CommonUtils.hexToBytes("d5" + "63".repeat(20)));
        assertEquals(19 + 10, two.length);
        assertEquals("5f0001", CommonUtils.bytesToHex(Arrays.copyOfRange(two, 0, 3)));
        assertEquals("568002", CommonUtils.bytesToHex(Arrays.copyOfRange(two, 19, 22)));
        assertEquals(CommonUtils.xorChecksum(Arrays.copyOfRange(two, 0, 19)), two[18]);
        assertEquals(CommonUtils.xorChecksum(Arrays.copyOfRange(two, 19, 29)), two[28]);

        assertEquals("b3", BluetoothConnection.replyChannel((byte) 0xa3));
        assertEquals("c2", BluetoothConnection.replyChannel((byte) 0xd2));
        assertEquals("81", BluetoothConnection.replyChannel((byte) 0x80));
    }

    @Test
    public void theHubJoinsSplitFramesSkipsNoiseAndDropsABadChecksum() {
        BluetoothStatusApi api = BluetoothStatusApi.getInstance();
        final List<String> got = new ArrayList<>();
        api.setChannelHandler(new ChannelHandler() {
            @Override
            public boolean handleChannelData(String channel, byte[] data) {
                return got.add(channel + ":" + CommonUtils.bytesToHex(data));
            }

            @Override
            public boolean handleRawData(byte[] data) {
                return false;
            }
        });
        byte[] bad = BluetoothConnection.frames(CommonUtils.hexToBytes("c001"));
        // Flipping the low bit of the checksum byte corrupts this one-frame message, which the hub
        // must drop.
        bad[bad.length - 1] ^= 1;
        String payload = "0102030405060708090a0b0c0d0e0f101112131415";
        ByteArrayOutputStream air = new ByteArrayOutputStream();
        air.write(0x00);
        air.write(bad, 0, bad.length);
        // The stream is one noise byte, the bad 6-byte frame (3+2+1), then 30 bytes for the good
        // 22-byte message: 37 bytes in all.
        air.writeBytes(BluetoothConnection.frames(CommonUtils.hexToBytes("c0" + payload)));
        byte[] bytes = air.toByteArray();

        GattCallbackHub hub = new GattCallbackHub(api.getConnection());
        // Slices of 7 bytes (the last is 2) make the good message's frames span slice boundaries
        // that the hub must join across.
        for (int pos = 0; pos < bytes.length; pos += 7) {
            GattCallbackHub.access$4300(hub, Arrays.copyOfRange(bytes, pos, Math.min(bytes.length, pos + 7)));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that later tests do not add to this list.
        api.setChannelHandler(null);

        // The first message byte becomes the channel and the rest becomes the data.
        assertEquals(List.of("c0:" + payload), got);
    }
}
