/*
 * Hashes a string with MD5 and formats the 16-byte digest as 32 uppercase hexadecimal characters,
 * returning null if any step throws.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter.support;

import com.dratetia.common.b.Logger;

import java.security.MessageDigest;

/**
 * MD5运算功能
 */
public final class Md5Helper {


	public static final String md5Hex(String src) {
		String md5 = null;

		try {
			// getBytes uses the platform default charset; a null src throws here and the method
			// returns null.
			byte[] bytes = src.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(bytes);
			byte[] digest = md.digest();

			int j = digest.length;
			char str[] = new char[j * 2];
			int k = 0;

			char hexDigits[] =
					{
							'0', '1', '2', '3', '4', '5',
							'6', '7', '8', '9', 'A', 'B',
							'C', 'D', 'E', 'F'
					};

			for (byte byte0 : digest) {
				// Each byte gives two characters, high nibble first. For byte 0xA3 (-93), the int
				// 0xFFFFFFA3 shifted right by 4 and masked gives 0xA, then the low nibble gives
				// 0x3, producing A3.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}

			md5 = new String(str);
		} catch (Exception e) {
			Logger.logDebug(e.getClass().getName(), e.toString());
		}

		return md5;
	}


}
