/*
 * Builds a read frame. The given hex code is wrapped by PacketBuilder with code62 at construction,
 * and toBytes puts "a7" in front and converts the hex to bytes.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;

public final class ReadCommand {
	
	private String payload;
	
	private final String tag = getClass().getSimpleName();
	
	public ReadCommand(String code) {
		// Wrapping is done once here, and toBytes works on this stored hex string.
		payload = PacketBuilder.build(CodeConstants.code62, code);
	}
	
	public byte[] toBytes() {
		payload = "a7" + payload;
		byte[] result = CommonUtils.hexToBytes(payload);
		return result;
	}
	
}
