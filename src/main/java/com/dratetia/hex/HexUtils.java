/*
 * Hex helpers. toHexString writes each byte as two lowercase hex digits, so {0x0A, (byte)0xFF}
 * gives "0aff", and returns null for null or empty input. xorChecksum XORs every byte except the
 * last.
 */
package com.dratetia.hex;

public final class HexUtils {
	public final static String toHexString(byte[] b){
		StringBuilder sb=new StringBuilder();
		
		if (b!=null&&b.length>0) {
			for (int i = 0; i < b.length; ++i) {
	           String s=Integer.toHexString(b[i] & 0xFF);
	           if (s.length() < 2) {
	            sb.append(0);
	           }
	           sb.append(s);
	       }
			return sb.toString();
		}
		return null;
		
	}
	public final static byte xorChecksum(byte[] b){
		byte checksum=(byte) 0;
		for (int i = 0; i < b.length-1; i++) {
			checksum^=b[i];
		}
		return checksum;
	}
}
