/*
 * Receives the GATT events of one BluetoothConnection and posts each one onto the API handler in
 * callback order. Each event first becomes a task for the adapter side and then a call back into
 * the link, so link state changes only on that handler. Notified bytes are copied and posted as a
 * ReceiveDataTask. access$4300 cuts frames out of a running buffer, and takeFrame joins the frames
 * into messages. stream, message and nextSeq keep their state between calls, so clear() must run
 * whenever a new link starts.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.log.AppLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The link's GATT callback. Every event is moved onto the API handler (the tasks of this package
 * tell the GattCallbackAdapter); notified bytes are put together into frames and the frames into
 * messages (see BluetoothConnection for the format). A message that answers the pending send goes
 * to that send's ChannelHandler, any other to the global ChannelHandler through DataReceiver.
 */
public class GattCallbackHub extends BluetoothGattCallback {

    private final BluetoothConnection link;
    private final DataListener receiver = new DataReceiver();
    /** Received bytes not yet making up a whole frame. */
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    /** Frames so far of the message being received. */
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    /**
     * Sequence number the next frame of the current message must carry; 1 means a new message is
     * expected.
     */
    private int nextSeq = 1;

    public GattCallbackHub(BluetoothConnection link) {
        this.link = link;
    }

    private static Handler handler() {
        return BluetoothStatusApi.getInstance().getHandler();
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        // These posts run in order on one handler: the status task, then the error task for a
        // failed status, then the link's own handling, which may start service discovery or close
        // the GATT.
        handler().post(new GattStatusTask(this, gatt, status, newState));
        if (status != BluetoothGatt.GATT_SUCCESS) {
            handler().post(new GattErrorTask(this, gatt, status));
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                link.onConnectionStateChange(gatt, status, newState);
            }
        });
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        handler().post(new GattEventTask(this, gatt, status, 0));
        handler().post(new Runnable() {
            @Override
            public void run() {
                link.onServicesDiscovered(gatt, status);
            }
        });
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
        handler().post(new DescriptorTask(this, gatt, descriptor, status));
        handler().post(new Runnable() {
            @Override
            public void run() {
                link.onDescriptorWrite(gatt, status);
            }
        });
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        handler().post(new DescriptorEventTask(this, gatt, descriptor, status));
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
        handler().post(new CharacteristicTask(this, gatt, characteristic, status));
        handler().post(new Runnable() {
            @Override
            public void run() {
                link.onCharacteristicWrite(gatt, status);
            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    /** Android 13 and later call this one with the value; earlier ones the one above. */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Notifications carry no status, so the event task is given GATT_SUCCESS. The bytes are
        // copied because the posted task runs later, and the characteristic's value may be
        // replaced by then.
        handler().post(new CharacteristicEventTask(this, gatt, characteristic, BluetoothGatt.GATT_SUCCESS));
        if (value != null) {
            handler().post(new ReceiveDataTask(this, value.clone()));
        }
    }

    /** The link is ready: tells the adapter. */
    public void opened(BluetoothGatt gatt) {
        handler().post(new GattOpenTask(this, gatt, BluetoothProfile.STATE_CONNECTED));
    }

    /** Forgets partial frames (a new link starts clean). */
    public void clear() {
        stream.reset();
        message.reset();
        nextSeq = 1;
    }

    /** Takes notified bytes: cuts whole frames out of them and passes on each finished message. */
    static void access$4300(GattCallbackHub hub, byte[] data) {
        hub.stream.write(data, 0, data.length);
        byte[] bytes = hub.stream.toByteArray();
        int pos = 0;
        while (bytes.length - pos >= 4) {
            // The header byte holds 0x50 plus the payload length, so 0x53 gives n = 3 and a frame
            // of n + 4 = 7 bytes.
            int n = (bytes[pos] & 0xff) - 0x50;
            int ctl = bytes[pos + 1] & 0xff;
            // A position that cannot start a frame is passed over one byte at a time until a
            // plausible header turns up. That covers a length outside 1..15, a control byte other
            // than 00 or 80, or sequence 0.
            if (n < 1 || n > BluetoothConnection.MAX_SEGMENT || (ctl != 0x80 && ctl != 0x00) || bytes[pos + 2] == 0) {
                pos++;
                continue;
            }
            // The header looks valid but the frame has not fully arrived, so the loop stops and
            // keeps it for the next notification.
            if (bytes.length - pos < n + 4) {
                break;
            }
            byte[] frame = Arrays.copyOfRange(bytes, pos, pos + n + 4);
            // On a checksum mismatch only one byte is dropped, because the real frame may start
            // inside this one.
            if (CommonUtils.xorChecksum(frame) != frame[n + 3]) {
                AppLog.info("BluetoothGatt", "checksum error: " + CommonUtils.bytesToHex(frame));
                pos++;
                continue;
            }
            pos += n + 4;
            hub.takeFrame(frame);
        }
        // Only the unread tail stays buffered; when everything was used, the buffer ends up empty.
        hub.stream.reset();
        hub.stream.write(bytes, pos, bytes.length - pos);
    }

    private void takeFrame(byte[] frame) {
        // Frame 1 always starts a new message and drops any unfinished one. Any other frame must
        // carry the expected number: frames 1, 2, 4 drop the message at 4, and frames are then
        // ignored until a new frame 1.
        int seq = frame[2] & 0xff;
        if (seq == 1) {
            message.reset();
        } else if (seq != nextSeq) {
            AppLog.info("BluetoothGatt", "frame " + seq + " out of order, message dropped");
            message.reset();
            nextSeq = 1;
            return;
        }
        message.write(frame, 3, frame.length - 4);
        nextSeq = seq + 1;
        // Control bit 0x80 marks the last frame. Every frame carries at least one byte, so a
        // finished message always has a channel byte.
        if ((frame[1] & 0x80) != 0) {
            byte[] whole = message.toByteArray();
            message.reset();
            nextSeq = 1;
            // The first message byte names the channel as two lowercase hex digits, e.g. 0xB1
            // gives "b1", the same form replyChannel produces.
            String channel = String.format("%02x", whole[0] & 0xff);
            byte[] payload = Arrays.copyOfRange(whole, 1, whole.length);
            // A message on the reply channel of a pending send ends that send. If the send's
            // handler does not claim it, the message is posted as a ChannelEventTask rather than
            // going to the receiver.
            if (!link.isAwaitingReply(channel)) {
                receiver.onDataReceived(channel, payload);
            } else if (!link.deliverReply(channel, payload)) {
                handler().post(new ChannelEventTask(this, channel, payload));
            }
        }
    }
}
