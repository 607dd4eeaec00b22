/*
 * Stand-in for the OBU (the ETC on-board unit) and the stored-value card inside it, reached over
 * Bluetooth LE under Robolectric's Bluetooth shadows. It advertises by name, accepts a GATT
 * connection with service ffe0 (write ffe1, notify ffe4) and answers each request frame by doing
 * the work: frames are parsed and checksummed, the card and ESAM commands run on the state below,
 * and the reply is framed with its length and checksum and notified in 20-byte pieces.
 */
package com.dratetia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class ObuDevice {

	private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	private static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	private static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
	private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private static final Charset GB2312 = Charset.forName("GB2312");
	private static int installed;

	public final String name;
	public final BluetoothDevice device;

	// The card in the OBU (file 0015 is built from these fields when it is read).
	public boolean cardInserted = true;
	/** Balance in fen. */
	public long balance = 12345;
	/** Online transaction counter, raised by each load. */
	public int loadCounter = 0;
	/** 0x16 储值卡, 0x17 记帐卡. */
	public int cardType = 0x16;
	/** Province of the issuer, the first 4 bytes of the issuer id (GB2312). */
	public String province = "河南";
	/** 20 digits: network number (4) and card serial (16). */
	public String cardNo = "41011601230000012345";
	public String startDate = "20200101";
	public String expireDate = "20301231";
	public String plate = "豫A12345";

	// The OBU and its ESAM.
	/** Tamper switch: d2 0000 answers 0001 when opened. */
	public boolean opened = false;
	/** The button: d2 0200 answers 0201 when pressed. */
	public boolean pressed = false;
	public boolean highSpeed = false;
	public boolean activated = false;
	/** ESAM system file 0001: issuer id (8 bytes hex) and contract serial (8 bytes hex at offset 10). */
	public String issuerId = "b1b1bea941010001";
	public String contractSerial = "4101160123456789";
	/** The ids sent with d4 (video flash ids), as hex. */
	public final List<String> flashIds = new ArrayList<>();
	/** Every request message received ([channel][data] as hex), in order. */
	public final List<String> received = new ArrayList<>();
	/** When true the OBU takes requests but answers none. */
	public boolean silent = false;

	private final SecureRandom random = new SecureRandom();
	private final Handler main = new Handler(Looper.getMainLooper());
	private final ByteArrayOutputStream stream = new ByteArrayOutputStream();
	private final ByteArrayOutputStream message = new ByteArrayOutputStream();
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic notify;
	private byte[] challenge;
	private boolean keyExchanged;
	private boolean session;
	private long pendingLoad = -1;

	private ObuDevice(String name, BluetoothDevice device) {
		this.name = name;
		this.device = device;
	}

	/** Switches Bluetooth on and puts an OBU with this name on the air (found by every LE scan). */
	public static ObuDevice install(String name) {
		Context context = RuntimeEnvironment.getApplication();
		BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		installed++;
		BluetoothDevice device = adapter.getRemoteDevice(String.format(Locale.ROOT, "0B:D0:00:00:%02X:%02X", installed >> 8 & 0xff, installed & 0xff));
		shadowOf(device).setName(name);
		ObuDevice obu = new ObuDevice(name, device);
		shadowOf(device).setGattConnectionInterceptor(obu::accept);
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0L));
		return obu;
	}

	public boolean isConnected() {
		return gatt != null;
	}

	/** Sends an unsolicited message, e.g. "c000" (mounted) or "c001" (taken down). */
	public void push(String hex) {
		notifyMessage(hex(hex));
	}

	/** The OBU ends the link (as when it is switched off or out of range). */
	public void dropLink() {
		if (gatt != null) {
			shadowOf(gatt).notifyDisconnection(device.getAddress());
		}
	}

	/** File 0015 of the card: 43 bytes. */
	public byte[] file0015() {
		byte[] f = new byte[43];
		System.arraycopy(province.getBytes(GB2312), 0, f, 0, 4);
		System.arraycopy(hex("41010001"), 0, f, 4, 4);
		f[8] = (byte) cardType;
		f[9] = 0x40;
		System.arraycopy(hex(cardNo), 0, f, 10, 10);
		System.arraycopy(hex(startDate), 0, f, 20, 4);
		System.arraycopy(hex(expireDate), 0, f, 24, 4);
		byte[] p = plate.getBytes(GB2312);
		System.arraycopy(p, 0, f, 28, Math.min(12, p.length));
		return f;
	}

	// ---- link ----

	private void accept(BluetoothGatt newGatt) {
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic note = new BluetoothGattCharacteristic(NOTIFY,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		note.addDescriptor(new BluetoothGattDescriptor(CONFIG,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(write);
		service.addCharacteristic(note);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(note);
		BluetoothGattCallback phone = shadow.getGattCallback();
		shadow.setGattCallback(new Wire(phone));
		main.post(() -> {
			gatt = newGatt;
			app = phone;
			notify = note;
			stream.reset();
			message.reset();
			shadow.notifyConnection(device.getAddress());
		});
	}

	/** Sits between the shadow GATT and the phone's callback to see what the phone writes. */
	private final class Wire extends BluetoothGattCallback {
		private final BluetoothGattCallback phone;

		Wire(BluetoothGattCallback phone) {
			this.phone = phone;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
				gatt = null;
			}
			phone.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			phone.onServicesDiscovered(g, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			phone.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			phone.onCharacteristicWrite(g, c, status);
			if (g == gatt && WRITE.equals(c.getUuid())) {
				take(c.getValue().clone());
			}
		}
	}

	/** Bytes written by the phone: whole frames are checked and joined into messages. */
	private void take(byte[] bytes) {
		stream.write(bytes, 0, bytes.length);
		byte[] buf = stream.toByteArray();
		int pos = 0;
		while (buf.length - pos >= 4) {
			int n = (buf[pos] & 0xff) - 0x50;
			if (n < 1 || n > 15) {
				pos++;
				continue;
			}
			if (buf.length - pos < n + 4) {
				break;
			}
			byte[] frame = Arrays.copyOfRange(buf, pos, pos + n + 4);
			pos += n + 4;
			if (xor(frame, frame.length - 1) != frame[frame.length - 1]) {
				message.reset();
				continue;
			}
			if ((frame[2] & 0xff) == 1) {
				message.reset();
			}
			message.write(frame, 3, n);
			if ((frame[1] & 0x80) != 0) {
				byte[] request = message.toByteArray();
				message.reset();
				received.add(hex(request));
				byte[] reply = silent ? null : answer(request);
				if (reply != null) {
					notifyMessage(reply);
				}
			}
		}
		stream.reset();
		stream.write(buf, pos, buf.length - pos);
	}

	/** Frames a message (at most 15 bytes a frame) and notifies it in 20-byte pieces. */
	private void notifyMessage(byte[] msg) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int pos = 0, seq = 1; pos < msg.length; pos += 15, seq++) {
			int n = Math.min(15, msg.length - pos);
			byte[] frame = new byte[n + 4];
			frame[0] = (byte) (0x50 + n);
			frame[1] = (byte) (pos + n == msg.length ? 0x80 : 0);
			frame[2] = (byte) seq;
			System.arraycopy(msg, pos, frame, 3, n);
			frame[n + 3] = xor(frame, n + 3);
			out.write(frame, 0, frame.length);
		}
		byte[] all = out.toByteArray();
		main.post(() -> {
			for (int pos = 0; pos < all.length && gatt != null; pos += 20) {
				notify.setValue(Arrays.copyOfRange(all, pos, Math.min(all.length, pos + 20)));
				app.onCharacteristicChanged(gatt, notify);
			}
		});
	}

	// ---- requests ----

	/** The reply to one request message [channel][data], or null for none. */
	private byte[] answer(byte[] request) {
		int channel = request[0] & 0xff;
		byte[] data = Arrays.copyOfRange(request, 1, request.length);
		switch (channel) {
		case 0x80: // 80 65 01: high-speed mode
			highSpeed = true;
			return hex("817500");
		case 0xa1: // beep
			return cat(new byte[] { (byte) 0xb1 }, data);
		case 0xa3: // APDUs for the card
			return cat(new byte[] { (byte) 0xb3 }, cardInserted ? apdus(data, true) : hex("01"));
		case 0xa4: // APDUs for the ESAM
			return cat(new byte[] { (byte) 0xb4 }, apdus(data, false));
		case 0xa7: // secure frame [code][length 2][body][xor]
			return cat(new byte[] { (byte) 0xb7 }, secure(data));
		case 0xd1: // keep awake / sleep
			return hex("c100");
		case 0xd2: // 00 tamper switch, 02 button, 03 card present
			boolean on = data[0] == 0 ? opened : data[0] == 2 ? pressed : cardInserted;
			return new byte[] { (byte) 0xc2, data[0], (byte) (on ? 1 : 0) };
		case 0xd4: // flash id of a video
			flashIds.add(hex(data));
			return hex("c400");
		case 0xd5: // transparent test channel: echoed
			return cat(new byte[] { (byte) 0xc5 }, data);
		default:
			return null;
		}
	}

	/** [count]([length][apdu])... -> [00][count]([length][response + SW])... */
	private byte[] apdus(byte[] data, boolean card) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(data[0]);
		for (int i = 0, pos = 1; i < (data[0] & 0xff); i++) {
			int len = data[pos] & 0xff;
			byte[] response = card ? card(Arrays.copyOfRange(data, pos + 1, pos + 1 + len))
					: esam(Arrays.copyOfRange(data, pos + 1, pos + 1 + len));
			pos += 1 + len;
			out.write(response.length);
			out.write(response, 0, response.length);
		}
		return out.toByteArray();
	}

	/** One card APDU: GET BALANCE, READ BINARY of 0015, INITIALIZE FOR LOAD, CREDIT FOR LOAD. */
	private byte[] card(byte[] apdu) {
		String head = hex(Arrays.copyOf(apdu, 2));
		if (head.equals("805c")) {
			return cat(int4(balance), hex("9000"));
		}
		if (head.equals("00b0") && (apdu[2] & 0xff) == 0x95) {
			byte[] file = file0015();
			int from = Math.min(apdu[3] & 0xff, file.length);
			int le = apdu.length > 4 && apdu[4] != 0 ? apdu[4] & 0xff : file.length - from;
			return cat(Arrays.copyOfRange(file, from, Math.min(file.length, from + le)), hex("9000"));
		}
		if (head.equals("8050") && apdu.length >= 16) {
			pendingLoad = ((apdu[6] & 0xffL) << 24) | ((apdu[7] & 0xff) << 16) | ((apdu[8] & 0xff) << 8) | (apdu[9] & 0xff);
			// The key version and algorithm id are fixed at 1 and 0, and the 4-byte random and
			// MAC1 after them are random bytes. A card doing an electronic-purse load computes
			// MAC1 from its load key, so this answer carries nothing a host could verify.
			return cat(int4(balance), new byte[] { (byte) (loadCounter >> 8), (byte) loadCounter, 1, 0 },
					bytes(8), hex("9000"));
		}
		if (head.equals("8052")) {
			// MAC2 in the data of this command is never checked: any 8052 after an 8050 credits
			// the pending amount. A real card verifies MAC2 and refuses the load when it is wrong.
			// The 4 bytes answered in place of the TAC are random, where a card computes its TAC
			// from the transaction.
			if (pendingLoad < 0) {
				return hex("6985");
			}
			balance += pendingLoad;
			loadCounter++;
			pendingLoad = -1;
			return cat(bytes(4), hex("9000"));
		}
		return hex("6d00");
	}

	/** One ESAM APDU: READ BINARY of file 0001, GET CHALLENGE, the activation write. */
	private byte[] esam(byte[] apdu) {
		String head = hex(Arrays.copyOf(apdu, 3));
		if (head.equals("00b081")) {
			byte[] file = cat(hex(issuerId), new byte[2], hex(contractSerial), new byte[10]);
			int from = apdu[3] & 0xff;
			return cat(Arrays.copyOfRange(file, from, from + (apdu[4] & 0xff)), hex("9000"));
		}
		if (head.equals("008400")) {
			challenge = bytes(apdu[4] & 0xff);
			return cat(challenge, hex("9000"));
		}
		if (head.equals("04d681")) {
			// The secured write needs a fresh challenge; it sets the activation flag.
			if (challenge == null) {
				return hex("6984");
			}
			// The MAC that a secure-messaging write carries is not checked here; only a prior GET
			// CHALLENGE is needed. An ESAM using secure messaging verifies that MAC against the
			// challenge and rejects a wrong one.
			challenge = null;
			activated = apdu[5] == 1;
			return hex("9000");
		}
		return hex("6d00");
	}

	/** Secure frames: 60 random, 64 key exchange, 62 hand info -> token, 63 card command. */
	private byte[] secure(byte[] frame) {
		int code = frame[0] & 0xff;
		int len = (frame[1] & 0xff) << 8 | (frame[2] & 0xff);
		byte[] body = Arrays.copyOfRange(frame, 3, Math.min(frame.length - 1, 3 + len));
		boolean good = frame.length == len + 4 && xor(frame, frame.length - 1) == frame[frame.length - 1];
		byte[] reply;
		if (!good) {
			reply = hex("01");
		} else if (code == 0x60) {
			reply = cat(hex("0001"), bytes(32));
		} else if (code == 0x64 && hex(body).endsWith("313233343536")) {
			keyExchanged = true;
			reply = cat(hex("00"), hex(contractSerial), bytes(256));
		} else if (code == 0x62 && keyExchanged) {
			session = true;
			reply = cat(hex("00"), bytes(10));
		} else if (code == 0x63 && session && cardInserted) {
			reply = cat(hex("00"), card(body));
		} else {
			reply = hex("01");
		}
		byte[] out = new byte[reply.length + 4];
		out[0] = (byte) ((code & 0x0f) << 4 | code >> 4);
		out[1] = (byte) (reply.length >> 8);
		out[2] = (byte) reply.length;
		System.arraycopy(reply, 0, out, 3, reply.length);
		out[out.length - 1] = xor(out, out.length - 1);
		return out;
	}

	// ---- bytes ----

	private byte[] bytes(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return b;
	}

	private static byte[] int4(long v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	private static byte xor(byte[] b, int end) {
		byte x = 0;
		for (int i = 0; i < end; i++) {
			x ^= b[i];
		}
		return x;
	}

	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
