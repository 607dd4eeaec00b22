/*
 * Holds a fixed two-byte prefix. getBytes returns the shared array itself, so a caller that writes
 * into it changes PREFIX for every user.
 */
package com.dratetia.sdobu.command;

public final class PrefixBytes {

	public static final byte[] PREFIX = { (byte)0xd1, 0x2e };
	
	public static byte[] getBytes() {
		return PREFIX;
	}
	
}
