/*
 * Stand-in for the payment vendor's signing helper com.brinofen.iposm.HisxfpayUtil (outside
 * code): MD5Sign gives the lower-case hex MD5 digest of the content followed by the key.
 */
package com.brinofen.iposm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HisxfpayUtil {
	public String MD5Sign(String content, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((String.valueOf(content) + key).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
