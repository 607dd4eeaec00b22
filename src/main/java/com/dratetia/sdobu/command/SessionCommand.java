/*
 * Builds a session frame. The given code is wrapped by PacketBuilder with code63 at construction,
 * and toBytes puts "a7" in front and converts the hex to bytes.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;

public final class SessionCommand {
	
	private String payload;
	
	private final String tag = getClass().getSimpleName();
	
	public SessionCommand(String code) {
		// TokenCommand and WriteCommand use the same code63 wrapping, so all three give identical
		// bytes for the same input.
		payload = PacketBuilder.build(CodeConstants.code63, code);
	}
	
	public byte[] toBytes() {
		payload = "a7" + payload;
		byte[] result = CommonUtils.hexToBytes(payload);
		return result;
	}
	
}
