/*
 * Returns a fixed configuration request, converting a constant hex string to bytes on each call.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;

public final class ConfigCommand {

	public static byte[] toBytes() {
		String payload = "a3010500B095002b";
		byte[] result = CommonUtils.hexToBytes(payload);
		return result;
	}
	
}
