/*
 * Returns a fixed four-byte reset frame converted from an eight-digit hex constant.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;

public final class ResetCommand {

	public static byte[] toBytes() {
		String hexString = "a1000100";
		byte[] result = CommonUtils.hexToBytes(hexString);
		return result;
	}
	
}
