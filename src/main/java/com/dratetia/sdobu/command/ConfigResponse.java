/*
 * Wraps a configuration reply. The raw bytes become a hex string that TypedBodyPacket parses, and
 * callers read the result through getResponse.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.packet.TypedBodyPacket;

public final class ConfigResponse {
	
	TypedBodyPacket response;
	
	public static ConfigResponse parse(byte[] data) {
		ConfigResponse result = new ConfigResponse();
		String hex = CommonUtils.bytesToHex(data);
		result.response = new TypedBodyPacket(hex);
		return result;
	}
	
	public TypedBodyPacket getResponse() {
		return response;
	}
	
}
