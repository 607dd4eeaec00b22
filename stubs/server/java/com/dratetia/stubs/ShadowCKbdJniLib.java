/*
 * Stand-in for the native library libiProtectSDHS (outside code, not to be had) behind
 * cn.zalreria.iprotect.plugin.CKbdJniLib: a Robolectric shadow of its native methods, registered in
 * src/test/resources/robolectric.properties, so tests and the start command use it alike.
 * Sessions are kept per keyboard title (CEditText and CKbdActivity open the same title and so get
 * the same handle); a session holds the typed text, its length limits and accepted characters.
 * Touches on the keyboard surface are mapped onto a fixed key grid (digits for keyboard type 2);
 * the PIN is RSA-encrypted (PKCS#1 v1.5, hex) with the key the app set, text followed by the
 * caller's token; the measure value is the SHA-256 hex of the text. The vendor's own PIN
 * encryption is replaced, not reproduced; the random key order and the GL drawing are not made.
 */
package com.dratetia.stubs;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = CKbdJniLib.class, isInAndroidSdk = false)
public class ShadowCKbdJniLib {
	/** Key rows of the full keyboard; '\b' deletes, '\n' finishes. */
	public static final String[] FULL_KEYS = {"1234567890", "qwertyuiop", "asdfghjkl\b", "zxcvbnm.@\n"};
	/** Key rows of the numeric keyboard (type 2). */
	public static final String[] NUMERIC_KEYS = {"123", "456", "789", "\b0\n"};

	static final class Session {
		final String title;
		final StringBuilder text = new StringBuilder();
		int maxLength = 12;
		int minLength = 0;
		Pattern accepts = Pattern.compile("\\p{Print}+");
		int kbdType;
		boolean random;
		PublicKey key;
		int width;
		int height;

		Session(String title) {
			this.title = title;
		}
	}

	private static final Map<String, Integer> handles = new HashMap<>();
	private static final Map<Integer, Session> sessions = new HashMap<>();
	private static int nextHandle = 1;

	@Resetter
	public static synchronized void reset() {
		handles.clear();
		sessions.clear();
	}

	@Implementation
	protected static void __staticInitializer__() {
		// no System.loadLibrary: this class stands in for the library
	}

	/** Where the key ch lies on the keyboard surface CKbdActivity lays out, for tests: {x, y}. */
	public static float[] keyPosition(char ch, boolean numeric) {
		int[] size = surfaceSize();
		String[] rows = numeric ? NUMERIC_KEYS : FULL_KEYS;
		for (int r = 0; r < rows.length; r++) {
			int c = rows[r].indexOf(ch);
			if (c >= 0) {
				return new float[] {(c + 0.5f) * size[0] / rows[r].length(), (r + 0.5f) * size[1] / rows.length};
			}
		}
		throw new IllegalArgumentException("no key " + ch);
	}

	/** The GL surface never reports its size here: it has the size CKbdActivity gives it. */
	private static int[] surfaceSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.widthPixels < dm.heightPixels ? dm.heightPixels / 10 * 4 : dm.heightPixels / 8 * 4};
	}

	private static synchronized Session session(int handle) {
		Session s = sessions.get(handle);
		return s != null ? s : new Session("");
	}

	@Implementation
	protected synchronized int createNativeSession(String title) {
		Integer h = handles.get(title);
		if (h == null) {
			h = nextHandle++;
			handles.put(title, h);
			sessions.put(h, new Session(title));
		}
		return h;
	}

	@Implementation
	protected synchronized void destroyNativeSession(int handle) {
		Session s = sessions.remove(handle);
		if (s != null) {
			handles.remove(s.title);
		}
	}

	@Implementation
	protected int clearNativePlaintext(int handle) {
		session(handle).text.setLength(0);
		return 0;
	}

	@Implementation
	protected short getNativeContentLen(int handle) {
		return (short) session(handle).text.length();
	}

	@Implementation
	protected String getNativeMeasureValue(int handle) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256")
					.digest(session(handle).text.toString().getBytes(StandardCharsets.UTF_8));
			return String.format("%064x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	protected String getNativePinContent(int handle, String freshnessToken) {
		Session s = session(handle);
		if (s.text.length() == 0 || s.key == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, s.key);
			byte[] out = cipher.doFinal((s.text + String.valueOf(freshnessToken)).getBytes(StandardCharsets.UTF_8));
			return String.format("%0" + (out.length * 2) + "X", new BigInteger(1, out));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	protected boolean setNativePublicKeyDER(int handle, String keyText) {
		PublicKey key = parseKey(keyText);
		if (key != null) {
			session(handle).key = key;
		}
		return key != null;
	}

	/** A public key from hex DER (X.509 or PKCS#1 RSAPublicKey) or PEM text; null if unreadable. */
	static PublicKey parseKey(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			String t = text.trim();
			byte[] der = t.matches("[0-9A-Fa-f]+") ? new BigInteger("01" + t, 16).toByteArray()
					: Base64.getMimeDecoder().decode(t.replaceAll("-----[A-Z ]+-----", ""));
			if (t.matches("[0-9A-Fa-f]+")) {
				der = java.util.Arrays.copyOfRange(der, 1, der.length);
			}
			KeyFactory rsa = KeyFactory.getInstance("RSA");
			try {
				return rsa.generatePublic(new X509EncodedKeySpec(der));
			} catch (Exception notX509) {
				int[] pos = {0};
				readHeader(der, pos); // SEQUENCE
				BigInteger n = readInteger(der, pos);
				BigInteger e = readInteger(der, pos);
				return rsa.generatePublic(new RSAPublicKeySpec(n, e));
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static int readHeader(byte[] der, int[] pos) {
		pos[0]++; // tag
		int len = der[pos[0]++] & 0xff;
		if (len > 0x80) {
			int n = len - 0x80;
			len = 0;
			for (int i = 0; i < n; i++) {
				len = (len << 8) | (der[pos[0]++] & 0xff);
			}
		}
		return len;
	}

	private static BigInteger readInteger(byte[] der, int[] pos) {
		int len = readHeader(der, pos);
		BigInteger v = new BigInteger(java.util.Arrays.copyOfRange(der, pos[0], pos[0] + len));
		pos[0] += len;
		return v;
	}

	@Implementation
	protected void setNativeAccepts(int handle, String pattern) {
		Matcher m = Pattern.compile("\\[:(\\w+):\\]").matcher(pattern);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String cls = m.group(1);
			m.appendReplacement(sb, Matcher.quoteReplacement("\\p{" + Character.toUpperCase(cls.charAt(0)) + cls.substring(1) + "}"));
		}
		m.appendTail(sb);
		session(handle).accepts = Pattern.compile(sb.toString());
	}

	@Implementation
	protected void setNativeMaxLength(int handle, short maxLength) {
		session(handle).maxLength = maxLength;
	}

	@Implementation
	protected void setNativeMinLength(int handle, short minLength) {
		session(handle).minLength = minLength;
	}

	@Implementation
	protected void setNativeKbdType(int handle, short kbdType) {
		session(handle).kbdType = kbdType;
	}

	@Implementation
	protected void setNativeKbdRandom(int handle, boolean random) {
		session(handle).random = random;
	}

	@Implementation
	protected void setNativeSurfaceChanged(int handle, int orientation, int width, int height) {
		session(handle).width = width;
		session(handle).height = height;
	}

	/** Maps a release on the keyboard surface to a key: 1 finish, 8 delete, else the character. */
	@Implementation
	protected int setNativeTouchPos(int handle, int action, float x, float y) {
		if (action != MotionEvent.ACTION_UP) {
			return -1;
		}
		Session s = session(handle);
		int width = s.width;
		int height = s.height;
		if (width <= 0 || height <= 0) {
			width = surfaceSize()[0];
			height = surfaceSize()[1];
		}
		String[] rows = s.kbdType == 2 ? NUMERIC_KEYS : FULL_KEYS;
		int r = (int) (y * rows.length / height);
		if (x < 0 || y < 0 || r >= rows.length) {
			return -1;
		}
		int c = (int) (x * rows[r].length() / width);
		if (c >= rows[r].length()) {
			return -1;
		}
		char key = rows[r].charAt(c);
		synchronized (ShadowCKbdJniLib.class) {
			if (key == '\n') {
				return 1;
			}
			if (key == '\b') {
				if (s.text.length() > 0) {
					s.text.setLength(s.text.length() - 1);
				}
				return 8;
			}
			if (s.text.length() >= s.maxLength || !s.accepts.matcher(String.valueOf(key)).matches()) {
				return -1;
			}
			s.text.append(key);
			return key;
		}
	}
}
