/*
 * Builds an authentication frame from two strings. KeyMaterial combines them, PacketBuilder wraps
 * the result with code64 as a hex string, and toBytes puts "a7" in front and converts the hex to
 * bytes.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.KeyMaterial;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;

public final class AuthCommand {
	
	private String payload;

	private final String tag = getClass().getSimpleName();
	
	public AuthCommand(String r1, String r2) {
		KeyMaterial km = new KeyMaterial(r1, r2);
		// The wrapping is done once here, and toBytes works on this stored hex string.
		payload = PacketBuilder.build(CodeConstants.code64, km.combine());
	}
	
	public byte[] toBytes() {
		payload = "a7" + payload;
		byte[] result = CommonUtils.hexToBytes(payload);
		return result;
	}
}
