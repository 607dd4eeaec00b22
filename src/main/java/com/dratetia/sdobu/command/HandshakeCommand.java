/*
 * Returns a fixed eight-byte handshake frame; the array literal makes a new array on each call.
 */
package com.dratetia.sdobu.command;

public final class HandshakeCommand {
	
	public static byte[] toBytes() {
		byte[] data = {(byte)0xa3, 0x01,
						0x05, (byte)0x80, 0x5c, 0x00, 0x02, 0x04 };
		return data;
	}
}
