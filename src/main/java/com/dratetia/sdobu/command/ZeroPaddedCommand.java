/*
 * Builds a frame whose body is ten zero bytes. Twenty '0' hex characters are wrapped by
 * PacketBuilder with code60, and "a7" goes in front before the conversion to bytes.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;

public final class ZeroPaddedCommand {

	public static byte[] toBytes() {
		// 10个字节的0填充
		StringBuffer randomBf = new StringBuffer();
		String code = "";
		// Ten passes of "00" give the 20 hex characters for the ten zero bytes.
		for(int i = 0; i != 10; i++) {
			randomBf.append("00");
		}
		code = PacketBuilder.build(CodeConstants.code60, randomBf.toString());
		byte[] result = CommonUtils.hexToBytes("a7" + code);
		return result;
	}
	
}
