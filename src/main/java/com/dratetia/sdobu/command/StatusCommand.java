/*
 * Returns a fixed three-byte status request converted from a six-digit hex constant.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;

public final class StatusCommand {
	
	public static byte[] toBytes() {
		String hexString = "806501";
		byte[] result = CommonUtils.hexToBytes(hexString);
		return result;
	}
	
}
