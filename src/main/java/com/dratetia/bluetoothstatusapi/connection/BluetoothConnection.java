/*
 * Holds the one BLE link and runs every step of it on the API handler. startScan reports devices
 * and marks the current scan with its callback object. connect opens a GATT client and goes
 * through connection, service discovery and notification setup until opened(). send frames a
 * message, writes it chunk by chunk and waits for the reply. GattCallbackHub posts all GATT events
 * here, and each event handler first checks that the event's GATT is still the current one, so
 * events of a closed or replaced client are ignored. One pending Transfer at a time is tracked
 * with a single timer, which holds either its reply timeout or the delay before a retry.
 */
package com.dratetia.bluetoothstatusapi.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.callback.GattCallbackHub;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.frame.Transfer;
import com.dratetia.bluetoothstatusapi.service.BluetoothService;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.log.AppLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The one link to an OBU over BLE (service ffe0, write ffe1, notify ffe4): scan, connect, send a
 * message and wait for its reply, disconnect. Everything runs on the API's main-thread handler.
 *
 * <p>A message is [channel][data]. On the air it travels as frames of at most 15 message bytes:
 * [0x50 + n][ctl][seq][n bytes][xor of the earlier bytes], seq counting from 1 and ctl 0x80 on
 * the last frame, 0x00 before it; a short message is one frame [0x50 + n][80][01]...[xor]. The
 * frames are written in pieces of chunkSize bytes. The reply comes on the answering channel (a1 ->
 * b1, d2 -> c2, 80 -> 81); other frames go to the global ChannelHandler.
 *
 * <p>ConnectionListener: onConnected when the link can send, onClosed when a connect timed out,
 * onReady when the link went down (lost or disconnected on request), onError when it failed.
 * ChannelHandler: handleChannelData(channel, payload) with the reply, handleRawData(sent data)
 * when no reply came after all retries.
 */
public class BluetoothConnection implements ObuConnection, BluetoothService {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it turns on notifications of the notify characteristic.
     */
    public static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** getState(): Bluetooth off, idle (also while scanning), connected, connecting, failed link to reset or close. */
    public static final int STATE_OFF = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 3;
    /**
     * fail() leaves the link in STATE_ERROR with its GATT still open; close, reset, disconnect or
     * a new connect closes it, and send refuses it.
     */
    public static final int STATE_ERROR = 6;

    /** Message bytes one frame carries at most (the low nibble of its first byte). */
    public static final int MAX_SEGMENT = 15;
    /**
     * Used by startScan(listener) and by connect(listener) when it must connect again.
     */
    private static final int DEFAULT_SCAN_MS = 10000;
    private static final int DEFAULT_CONNECT_MS = 10000;
    private static final String TAG = "BluetoothConnection";

    private final BluetoothStatusApi api;
    private final GattCallbackHub hub;
    /**
     * A LinkedHashSet keeps registration order and ignores a listener added twice.
     */
    private final Set<ScanListener> scanListeners = new LinkedHashSet<ScanListener>();
    /**
     * Addresses already reported in the current scan; cleared at each scan start, so a device is
     * reported once per scan.
     */
    private final Set<String> foundAddresses = new HashSet<String>();
    private int state = STATE_IDLE;

    /**
     * The running scan's callback, or null. Scan results and the scan timeout compare against it,
     * so results of a stopped or replaced scan are dropped.
     */
    private ScanCallback scanCallback;
    private ScanListener scanListener;
    private Runnable scanTimeout;

    /**
     * The last device connected to, which connect(listener) reuses; only resetLink clears it.
     */
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private ConnectionListener listener;
    private Runnable connectTimeout;

    /**
     * The pending send, or null. chunkWritten and missed compare by identity, so results of a
     * cancelled or replaced send do nothing.
     */
    private Transfer transfer;
    private String replyChannel;
    private int transferDelayMs;
    /**
     * Holds either the reply timeout of an attempt or the delay before the next one, never both,
     * so cancelTransfer can stop whichever is waiting.
     */
    private Runnable transferTimer;

    private BroadcastReceiver pairReceiver;

    public BluetoothConnection(BluetoothStatusApi api) {
        this.api = api;
        // The hub is bound to this link, and every GATT event it receives comes back through the
        // public on... methods below.
        this.hub = new GattCallbackHub(this);
    }

    /** 0 when Bluetooth is off (or the API has no context yet), else the link state; never throws. */
    public int getState() {
        // Reads the adapter each time, so a link whose Bluetooth went off reports STATE_OFF even
        // before onBluetoothOff has run.
        BluetoothAdapter adapter = api.getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return STATE_OFF;
        }
        return state;
    }

    /** A listener told of every device and scan end, besides the one each scan names. */
    public void addScanListener(ScanListener scanListener) {
        scanListeners.add(scanListener);
    }

    public void startScan(ScanListener scanListener) throws BluetoothStatusException {
        startScan(DEFAULT_SCAN_MS, scanListener);
    }

    /**
     * Scans for timeoutMs, reporting each device once; a new scan replaces a running one silently.
     * onScanStopped comes at the timeout only, never after a connect.
     */
    public void startScan(int timeoutMs, ScanListener scanListener) throws BluetoothStatusException {
        BluetoothLeScanner scanner = enabledAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            throw new BluetoothStatusException("无法扫描蓝牙");
        }
        // Stopping first cancels the old scan's timeout, so the old scan never sends
        // onScanStopped.
        stopScan();
        final ScanCallback callback = new LeScanCallback();
        this.scanCallback = callback;
        this.scanListener = scanListener;
        foundAddresses.clear();
        scanTimeout = new Runnable() {
            @Override
            public void run() {
                // Acts only if this callback is still the current scan. A scan stopped by connect
                // or replaced by another therefore ends without onScanStopped.
                if (scanCallback == callback) {
                    List<ScanListener> listeners = currentScanListeners();
                    stopScan();
                    for (ScanListener l : listeners) {
                        l.onScanStopped();
                    }
                }
            }
        };
        api.getHandler().postDelayed(scanTimeout, timeoutMs);
        // A null filter list reports every advertising device; choosing the OBU is up to the
        // listeners.
        scanner.startScan(null, new ScanSettings.Builder().build(), callback);
    }

    /** Connects to the device for the send that follows; onClosed after timeoutMs without a link. */
    public void connect(BluetoothDevice device, int timeoutMs, ConnectionListener listener) throws BluetoothStatusException {
        enabledAdapter();
        if (device == null) {
            throw new BluetoothStatusException("没有要连接的设备");
        }
        // Closing any old client also cancels its pending send and connect timeout, without
        // telling that send's handler.
        stopScan();
        closeGatt();
        this.device = device;
        this.listener = listener;
        // Drops partial frames of an earlier link so they cannot join the first message of this
        // one.
        hub.clear();
        state = STATE_CONNECTING;
        // autoConnect false makes one direct attempt, bounded by the timeout below; TRANSPORT_LE
        // keeps it from trying classic Bluetooth.
        final BluetoothGatt newGatt = device.connectGatt(api.getContext(), false, hub, BluetoothDevice.TRANSPORT_LE);
        if (newGatt == null) {
            state = STATE_IDLE;
            throw new BluetoothStatusException("连接蓝牙失败");
        }
        gatt = newGatt;
        connectTimeout = new Runnable() {
            @Override
            public void run() {
                // Acts only if this client is still current and still connecting. Once a later
                // connect has replaced it, or the link has opened, the stale timeout does nothing.
                if (gatt == newGatt && state == STATE_CONNECTING) {
                    closeGatt();
                    state = STATE_IDLE;
                    if (BluetoothConnection.this.listener != null) {
                        BluetoothConnection.this.listener.onClosed();
                    }
                }
            }
        };
        api.getHandler().postDelayed(connectTimeout, timeoutMs);
    }

    /** Hands a live or starting link to this listener; otherwise connects again to the last device. */
    public void connect(ConnectionListener listener) throws BluetoothStatusException {
        // Only the listener is replaced here; STATE_ERROR or STATE_IDLE falls through to a fresh
        // connect to the last device.
        if (state == STATE_CONNECTED || state == STATE_CONNECTING) {
            this.listener = listener;
            return;
        }
        if (device == null) {
            throw new BluetoothStatusException("没有要连接的设备");
        }
        connect(device, DEFAULT_CONNECT_MS, listener);
    }

    @Override
    public void sendCommand(byte[] data, int chunkSize, int writeRetries, int retries, int timeoutMs, int delayMs,
            ChannelHandler handler, ConnectionListener listener) throws BluetoothStatusException {
        send(data, chunkSize, writeRetries, retries, timeoutMs, delayMs, handler, listener);
    }

    /**
     * Sends one message ([channel][data], or an already complete single frame) in chunkSize-byte
     * writes, each write tried writeRetries more times when it fails; waits timeoutMs for the reply
     * and sends the message again up to retries times, delayMs after each miss. A new send replaces
     * a pending one. The listener receives the link's events from now on.
     */
    @Override
    public void send(byte[] data, int chunkSize, int writeRetries, int retries, int timeoutMs, int delayMs,
            ChannelHandler handler, ConnectionListener listener) throws BluetoothStatusException {
        // Uses getState(), so switched-off Bluetooth also counts as not connected.
        if (getState() != STATE_CONNECTED) {
            throw new BluetoothStatusException("蓝牙未连接");
        }
        if (data == null || data.length == 0 || chunkSize <= 0) {
            throw new BluetoothStatusException("发送数据无效");
        }
        // A null listener keeps the one already set.
        if (listener != null) {
            this.listener = listener;
        }
        // The replaced send is dropped silently; its handler never gets handleRawData.
        cancelTransfer();
        // Data that is already one whole frame goes out unchanged; anything else is framed here.
        // For example, a1 01 02 becomes 53 80 01 a1 01 02 plus checksum, 7 bytes, one chunk when
        // chunkSize is 20.
        boolean framed = isFrame(data);
        byte[] bytes = framed ? data : frames(data);
        Transfer t = new Transfer();
        t.setData(data);
        t.setChunks(split(bytes, chunkSize));
        t.setLength(bytes.length);
        // The last byte of the framed bytes, which is the checksum of the final frame.
        t.setCrc(bytes[bytes.length - 1] & 0xff);
        t.setRetries(retries);
        // The flags hold the per-chunk write retry budget, which attempt and chunkWritten copy
        // into the status before each chunk.
        t.setFlags(writeRetries);
        t.setTimeout(timeoutMs);
        t.setHandler(handler);
        t.setCallback(listener);
        transfer = t;
        transferDelayMs = delayMs;
        // The channel is the first message byte, at index 3 once the data is a frame; e.g. channel
        // a1 waits for a reply on "b1".
        replyChannel = replyChannel(framed ? data[3] : data[0]);
        AppLog.info(TAG, "send " + CommonUtils.bytesToHex(bytes));
        attempt(t);
    }

    public void disconnect(ConnectionListener listener) throws BluetoothStatusException {
        this.listener = listener;
        disconnect();
    }

    /** Drops the link; its listener then gets onReady. Without a link nothing happens. */
    public void disconnect() throws BluetoothStatusException {
        stopScan();
        // The listener and whether a link was up are taken before closeGatt and the state change
        // overwrite the state they are read from.
        final ConnectionListener l = listener;
        boolean linked = state == STATE_CONNECTED;
        closeGatt();
        state = STATE_IDLE;
        // onReady is posted, so it arrives after disconnect returns. Disconnecting while still
        // connecting tells the listener nothing.
        if (linked && l != null) {
            api.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    l.onReady();
                }
            });
        }
    }

    /** Closes the GATT client without telling anyone; the link is idle afterwards. */
    public void close() throws BluetoothStatusException {
        // Also drops a pending send without calling its handler.
        closeGatt();
        state = STATE_IDLE;
    }

    /** Stops scanning, closes the link and forgets the device: a fresh start. */
    public void reset() throws BluetoothStatusException {
        resetLink();
    }

    /** As reset, for a new application: the listeners of the old one are forgotten too. */
    public void restart() {
        resetLink();
        // These are kept by reset but cleared here. Because pairReceiver is set to null,
        // registerPairReceiver can register again.
        scanListeners.clear();
        listener = null;
        pairReceiver = null;
    }

    private void resetLink() {
        stopScan();
        closeGatt();
        state = STATE_IDLE;
        device = null;
        // Partial frames are dropped too, so the next link starts with an empty buffer.
        hub.clear();
    }

    /** Logs the bond changes of devices being paired (registered once, on the application). */
    public void registerPairReceiver(Context context) throws BluetoothStatusException {
        // The first registration wins; later calls return without registering anything.
        if (pairReceiver != null) {
            return;
        }
        pairReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                AppLog.info(TAG, "配对状态:" + (d == null ? null : d.getAddress()) + " "
                        + intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // From API 33 the registration must say whether the receiver is exported; older versions
        // take the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.getApplicationContext().registerReceiver(pairReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(pairReceiver, filter);
        }
    }

    // ---- events from GattCallbackHub and BluetoothStateListener, on the main thread ----

    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // Events of a closed or replaced client are ignored; closeGatt sets gatt to null before
        // closing it.
        if (g != gatt) {
            return;
        }
        // A successful connection only moves on to service discovery while connecting; the result
        // arrives in onServicesDiscovered.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (state == STATE_CONNECTING && !g.discoverServices()) {
                fail("发现蓝牙服务失败");
            }
        } else if (state == STATE_CONNECTING) {
            // Any other event while connecting is a failure and reports the GATT status. While
            // connected, it means the link is lost, and the listener gets onReady.
            fail("连接蓝牙失败:" + status);
        } else if (state == STATE_CONNECTED) {
            linkLost();
        }
    }

    public void onServicesDiscovered(BluetoothGatt g, int status) {
        // Ignored after the connect timed out or failed, since the state is then no longer
        // STATE_CONNECTING.
        if (g != gatt || state != STATE_CONNECTING) {
            return;
        }
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(SERVICE_UUID) : null;
        BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        // The ffe1 and ffe4 characteristics must both exist and notifications must switch on,
        // otherwise the device is refused.
        if (write == null || notify == null || !g.setCharacteristicNotification(notify, true)) {
            fail("设备不是OBU");
            return;
        }
        // Kept before the descriptor write, so writes are possible as soon as opened() runs.
        writeCharacteristic = write;
        BluetoothGattDescriptor config = notify.getDescriptor(CONFIG_UUID);
        // Without a configuration descriptor the link opens at once; otherwise it opens when
        // onDescriptorWrite reports success.
        if (config == null) {
            opened();
        } else {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!g.writeDescriptor(config)) {
                fail("打开蓝牙通知失败");
            }
        }
    }

    public void onDescriptorWrite(BluetoothGatt g, int status) {
        if (g == gatt && state == STATE_CONNECTING) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                opened();
            } else {
                fail("打开蓝牙通知失败");
            }
        }
    }

    public void onCharacteristicWrite(BluetoothGatt g, int status) {
        // Each write result moves the current transfer to its next chunk or retries the failed
        // one.
        if (g == gatt && transfer != null) {
            chunkWritten(transfer, status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    /** Bluetooth was switched off: the link is gone. */
    public void onBluetoothOff() {
        // While connecting, the client is closed without telling the listener; only a live link
        // reports onReady.
        stopScan();
        if (state == STATE_CONNECTED) {
            linkLost();
        } else {
            closeGatt();
            state = STATE_IDLE;
        }
    }

    /** True when a send waits for a reply on this channel. */
    public boolean isAwaitingReply(String channel) {
        // False when no send is pending, so replies that arrive late go to the global receiver.
        return transfer != null && channel.equals(replyChannel);
    }

    /** Ends the pending send with its reply; returns whether the send's handler claimed it. */
    public boolean deliverReply(String channel, byte[] payload) {
        // The send ends even if its handler declines the reply. A pending transfer is required
        // here, because t is used without a null check; the hub calls this right after
        // isAwaitingReply returned true.
        Transfer t = transfer;
        cancelTransfer();
        return t.getHandler() != null && t.getHandler().handleChannelData(channel, payload);
    }

    // ---- frames ----

    /** The frames of one message: [0x50+n][ctl][seq][n bytes][xor], n <= 15, ctl 0x80 on the last. */
    public static byte[] frames(byte[] message) {
        // A 20-byte message gives two frames: 5f 00 01 with 15 bytes, then 55 80 02 with 5 bytes,
        // 28 bytes in all. An empty message gives no bytes, but send refuses empty data first.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int seq = 1;
        for (int pos = 0; pos < message.length; pos += MAX_SEGMENT, seq++) {
            int n = Math.min(MAX_SEGMENT, message.length - pos);
            byte[] frame = new byte[n + 4];
            frame[0] = (byte) (0x50 + n);
            frame[1] = (byte) (pos + n == message.length ? 0x80 : 0x00);
            frame[2] = (byte) seq;
            System.arraycopy(message, pos, frame, 3, n);
            // The checksum is computed while the frame's last byte is still 0 and is then stored
            // in that byte.
            frame[n + 3] = CommonUtils.xorChecksum(frame);
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** The answering channel of a request channel: a_ -> b_, d_ -> c_, 80 -> 81. */
    public static String replyChannel(byte requestChannel) {
        // Channels of other families are returned unchanged; e.g. 0xa1 gives "b1", 0xd2 gives "c2"
        // and 0x30 gives "30".
        int c = requestChannel & 0xff;
        if (c == 0x80) {
            c = 0x81;
        } else if ((c & 0xf0) == 0xa0) {
            c += 0x10;
        } else if ((c & 0xf0) == 0xd0) {
            c -= 0x10;
        }
        return String.format("%02x", c);
    }

    private static boolean isFrame(byte[] data) {
        // Only a complete single-frame message counts: the header length matches the array, the
        // control byte is 80, the sequence is 1 and the checksum holds. Multi-frame input is
        // framed again.
        return data.length > 4 && (data[0] & 0xff) == 0x50 + data.length - 4 && (data[1] & 0xff) == 0x80
                && data[2] == 0x01 && CommonUtils.xorChecksum(data) == data[data.length - 1];
    }

    /**
     * The last chunk may be shorter; 28 bytes with chunkSize 20 give chunks of 20 and 8 bytes.
     */
    private static List<byte[]> split(byte[] bytes, int chunkSize) {
        List<byte[]> chunks = new ArrayList<byte[]>();
        for (int pos = 0; pos < bytes.length; pos += chunkSize) {
            chunks.add(Arrays.copyOfRange(bytes, pos, Math.min(bytes.length, pos + chunkSize)));
        }
        return chunks;
    }

    // ---- internals ----

    private BluetoothAdapter enabledAdapter() throws BluetoothStatusException {
        // Throws when the adapter is missing or switched off; connect calls this only to get that
        // check.
        BluetoothAdapter adapter = api.getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new BluetoothStatusException("蓝牙未打开");
        }
        return adapter;
    }

    /**
     * The scan's own listener comes first, without duplicates. The copy lets listeners start or
     * stop scans while they are being notified.
     */
    private List<ScanListener> currentScanListeners() {
        Set<ScanListener> all = new LinkedHashSet<ScanListener>();
        if (scanListener != null) {
            all.add(scanListener);
        }
        all.addAll(scanListeners);
        return new ArrayList<ScanListener>(all);
    }

    /**
     * Sends no onScanStopped. When Bluetooth is already off, only the callback is dropped, and
     * late results then fail the callback check.
     */
    private void stopScan() {
        if (scanCallback == null) {
            return;
        }
        api.getHandler().removeCallbacks(scanTimeout);
        BluetoothAdapter adapter = api.getBluetoothAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }

    private void fail(String message) {
        api.getHandler().removeCallbacks(connectTimeout);
        // The GATT client stays open in STATE_ERROR, and the removed timeout means no onClosed
        // follows onError.
        state = STATE_ERROR;
        AppLog.info(TAG, message);
        if (listener != null) {
            listener.onError(message);
        }
    }

    private void opened() {
        api.getHandler().removeCallbacks(connectTimeout);
        state = STATE_CONNECTED;
        // hub.opened posts its task, while onConnected is called directly, so the listener hears
        // of the link before the adapter task runs.
        hub.opened(gatt);
        if (listener != null) {
            listener.onConnected();
        }
    }

    private void linkLost() {
        closeGatt();
        state = STATE_IDLE;
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * Cancels the connect timeout and any pending send first. gatt is set to null before
     * disconnect and close, so events of the old client then fail the g != gatt checks.
     */
    private void closeGatt() {
        api.getHandler().removeCallbacks(connectTimeout);
        cancelTransfer();
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            g.disconnect();
            g.close();
        }
        writeCharacteristic = null;
    }

    private void cancelTransfer() {
        // Removes whichever is waiting, the reply timeout or the retry delay.
        api.getHandler().removeCallbacks(transferTimer);
        transfer = null;
    }

    /** One try of a send: all chunks from the first, with the reply timer running. */
    private void attempt(final Transfer t) {
        // Every attempt writes all chunks from the first, with the full write retry budget for
        // each chunk.
        t.setIndex(0);
        t.setOffset(0);
        t.setStatus(t.getFlags());
        transferTimer = new Runnable() {
            @Override
            public void run() {
                missed(t);
            }
        };
        // The timer starts before the first write, so timeoutMs covers both writing the chunks and
        // waiting for the reply.
        api.getHandler().postDelayed(transferTimer, t.getTimeout());
        writeChunk(t);
    }

    private void writeChunk(final Transfer t) {
        writeCharacteristic.setValue(t.getChunks().get(t.getIndex()));
        // Writes with response, so each onCharacteristicWrite result triggers the next chunk; only
        // one write is outstanding at a time.
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // A write the stack refuses is reported as failed through a post, so the retry runs on a
        // later handler turn instead of recursing here.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            api.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    chunkWritten(t, false);
                }
            });
        }
    }

    private void chunkWritten(Transfer t, boolean ok) {
        // Results for another transfer are ignored, and so are results after the last chunk;
        // missed sets the index to the chunk count so late results of a finished attempt are
        // dropped.
        if (transfer != t || t.getIndex() >= t.getChunks().size()) {
            return;
        }
        if (!ok) {
            // The status counts the retries left for this chunk; with writeRetries 2 a chunk is
            // tried three times before the attempt counts as missed.
            if (t.getStatus() > 0) {
                t.setStatus(t.getStatus() - 1);
                writeChunk(t);
            } else {
                missed(t);
            }
            return;
        }
        t.setOffset(t.getOffset() + t.getChunks().get(t.getIndex()).length);
        t.setIndex(t.getIndex() + 1);
        t.setStatus(t.getFlags());
        // After the last chunk nothing else is written; the reply timer keeps running until
        // deliverReply or missed ends it.
        if (t.getIndex() < t.getChunks().size()) {
            writeChunk(t);
        }
    }

    /** No reply in time (or a write failed for good): send again after the delay, or give up. */
    private void missed(final Transfer t) {
        if (transfer != t) {
            return;
        }
        // Needed on the write-failure path, where the reply timer is still pending.
        api.getHandler().removeCallbacks(transferTimer);
        // With retries 2, timeout 3000 and delay 500, up to three attempts are made, each starting
        // 500 ms after the previous one missed.
        if (t.getRetriesIndex() > 0) {
            t.setRetries(t.getRetriesIndex() - 1);
            // Marks the chunks as done, so write results of this attempt that come in during the
            // delay are ignored.
            t.setIndex(t.getChunks().size());
            transferTimer = new Runnable() {
                @Override
                public void run() {
                    attempt(t);
                }
            };
            api.getHandler().postDelayed(transferTimer, transferDelayMs);
        } else {
            // Clearing the transfer first means a reply that arrives later goes to the global
            // receiver; the handler then gets the data as passed to send, not the framed bytes.
            transfer = null;
            AppLog.info(TAG, "send timed out: " + CommonUtils.bytesToHex(t.getData()));
            if (t.getHandler() != null) {
                t.getHandler().handleRawData(t.getData());
            }
        }
    }

    /**
     * Scan results are posted to the API handler, so scan state and listeners are only used there.
     */
    private final class LeScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            api.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BluetoothDevice found = result.getDevice();
                    // Checked when the post runs, because the scan may have been stopped or
                    // replaced between the result and this task.
                    if (scanCallback == LeScanCallback.this && foundAddresses.add(found.getAddress())) {
                        for (ScanListener l : currentScanListeners()) {
                            l.onDeviceFound(found);
                        }
                    }
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            api.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback == LeScanCallback.this) {
                        api.getHandler().removeCallbacks(scanTimeout);
                        // A failed scan ends like a timed-out one: it is stopped and its listeners
                        // get onScanStopped.
                        scanTimeout.run();
                    }
                }
            });
        }
    }
}
