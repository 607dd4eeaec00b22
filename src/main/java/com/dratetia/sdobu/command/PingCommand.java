/*
 * Produces a fixed three-byte ping frame from a six-digit hex constant.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;

public final class PingCommand {
	
	public static byte[] toBytes() {
		String ping = "d20300";
		byte[] result = CommonUtils.hexToBytes(ping);
		return result;
	}
}
