/*
 * Stateless helpers for hex conversion, a XOR checksum, a hex-to-decimal reading and a
 * connectivity check.
 */
package com.dratetia.common.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dratetia.common.b.Logger;

public final class CommonUtils {
	/**
	 * Null or empty input gives null. Each byte becomes two lowercase digits, with a leading zero
	 * for values below 0x10, so {0x0A, 0xFF} gives "0aff".
	 */
	public static String bytesToHex(byte bytes[]) {
		String hexString = null;
		if (bytes == null || bytes.length <= 0)
			return null;
		StringBuilder stringBuilder = new StringBuilder();
		String hex = null;
		for (int i = 0; i < bytes.length; i++) {
			hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() < 2)
				stringBuilder.append(0);
			stringBuilder.append(hex);
		}
		hexString = stringBuilder.toString();
		return hexString;
	}

	public static final boolean isNetworkConnected(
			final Context applicationContext) {

		// True as soon as any listed network is CONNECTED; false if the manager or the list is
		// null.
		boolean result = false;
		ConnectivityManager connMgr = (ConnectivityManager) applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo[] info = connMgr.getAllNetworkInfo();
			if (info != null) {
				for (int ntIndex = 0; ntIndex < info.length; ntIndex++) {
					if (info[ntIndex].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		} 
		
		return result;
	}

	/**
	 * Reads two characters per byte, so an odd length drops the last character; a non-hex pair
	 * throws NumberFormatException. "0aff" gives {0x0A, (byte) 0xFF}.
	 */
	public static byte[] hexToBytes(String agps) {
		byte[] data = new byte[agps.length() / 2];
		for (int i = 0; i < agps.length() / 2; i++) {
			String byteString = agps.substring(i * 2, i * 2 + 2);
			data[i] = (byte) (0xFF & Integer.parseInt(byteString, 16));

		}
		return data;
	}

	/**
	 * 异或相加（不含最后一个字节）
	 * @param intergers
	 * @return
	 */
	public static byte xorChecksum(byte[] intergers) {
		byte cs = 0x00;
		// Skips the final byte: {0x10, 0x01, 0x55} gives 0x11, and an empty array gives 0.
		for (int i = 0; i < intergers.length - 1; i++) {
			cs = (byte) (cs ^ intergers[i]);
		}
		return cs;
	}

	public static double hexToLong(String loc) {
		char[] locs = loc.toCharArray();
		long result = 0;
		Logger.logDebug("Utils", loc);
		Logger.logDebug("Utils", "char length = " + locs.length);
		for (int i = 0; i < locs.length; i++) {
			// Only digits and lowercase a-f map to hex values. "1f4" gives 500, returned as 5.0
			// after the division by 100.
			result = result * 16
					+ (locs[i] >= 'a' ? (locs[i] - 'a' + 10) : (locs[i] - '0'));

		}
		Logger.logDebug("Utils", "result = " + result);
		return (result / 100.0);
	}
}
