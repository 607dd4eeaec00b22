/*
 * Static helpers for building request values and formatting: a 16-character nonce hashed from
 * host, time and random text, request ids, decimal rounding, null-tolerant string and double
 * conversion, and a mobile-number pattern check.
 */
package com.pelrimex.xlpay.sdk.util;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
	/**
	 * 生成nonceStr  长度为16
	 */
	public static String generateNonce() {

		StringBuffer epayNonce = new StringBuffer();

		String returnEncoder = "";

		String packageData = epayNonce.toString();
		SecureRandom secureRand = new SecureRandom();
		long l = secureRand.nextLong();
		// A Random seeded from SecureRandom supplies the random part of the hashed text.
		Random rand = new Random(l);

		String hostname = null;
		long time = 0;

		// ip/hostname地址
		try {
			hostname = InetAddress.getLocalHost().toString();
		} catch (UnknownHostException uhe) {
			uhe.printStackTrace();
		}

		// 消息摘要器
		MessageDigest md5 = null;

		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}

		try {
			time = System.currentTimeMillis();
			long rand1 = rand.nextLong();
			// Hashes "host:millis:random"; if the host lookup failed, the host part is the text
			// "null".
			packageData = epayNonce.append(hostname).append(":").append(Long.toString(time)).append(":")
					.append(Long.toString(rand1)).toString();

			// 生成摘要
			byte[] bytes = packageData.getBytes();
			md5.update(bytes);
			byte[] digest = md5.digest();

			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Bytes are signed, so negatives move into 0..255 and values below 16 get a
				// leading zero: -1 becomes "ff", 10 becomes "0a", giving 32 hex characters for the
				// 16-byte digest.
				int intdigest = (int) digest[i];
				if (intdigest < 0) {
					intdigest += 256;
				}
				if (intdigest < 16) {
					strBuf.append('0');
				}
				strBuf.append(Integer.toHexString(intdigest));
			}
			// 返回产生的十六进制字符串
			returnEncoder = strBuf.toString();

		} catch (Exception e) {
		}
		// Keeps the first 16 of the 32 hex characters.
		return returnEncoder.substring(0, 16);
	}
	
	public static String formatDecimal(double in, int places) {
		try {
			// new BigDecimal(double) keeps the exact binary value, so 1.005 at 2 places gives
			// "1.00", and HALF_DOWN sends a true half down: 2.5 at 0 places gives "2".
			return "" + new BigDecimal(in).setScale(places, BigDecimal.ROUND_HALF_DOWN);
		}catch(Exception e) {
			e.printStackTrace();
			return "0.00";
		}
	}
	
	public static String toSafeString(Object value) {
		// The text "null" counts as empty, which matches what UserInfoStore.putValue stores for a
		// null value.
		if(value == null || "null".equals(value)) {
			return "";
		}
		try {
			return String.valueOf(value);
		}catch(Exception e) {}
		return "";
	}
	
	public static String formatAmount(Object amount, int places) {
		String out = toSafeString(amount);
		// Blank input gives "0.00"; other text is parsed and rounded with scale 2, so "12.3" gives
		// "12.30", while text that is not a number throws NumberFormatException.
		return (out.length() == 0)? "0.00": formatDecimal(Double.valueOf(out), 2);
	}
	
	
	public static boolean isMobileNumber(String mobiles) {
	 	// Accepts 11 digits that start with 13, 18, or 15 plus any digit but 4: 13912345678
	 	// matches, 15412345678 does not.
	 	Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	public static double toDouble(Object value) {
		double out = 0.0;
		if(value == null || "null".equals(value)) {
			return out;
		}
		try {
			// Text that cannot be parsed is printed and gives 0.0, the same as null or "null".
			out = Double.valueOf(String.valueOf(value));
		}catch(Exception e) {
			e.printStackTrace();
		}
		return out;
	}
	
	public static String generateRequestId(String hpid) {
		StringBuffer s = new StringBuffer();
		try {
	    	// Current time in milliseconds followed by two separately generated 16-character
	    	// nonces.
	    	s.append(System.currentTimeMillis()).append(generateNonce()).append(generateNonce());
	    } catch (Exception e) {
	    }
	    return s.toString();
   }
}
