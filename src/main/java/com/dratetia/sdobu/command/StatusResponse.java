/*
 * Wraps a status reply. The raw bytes become a hex string that TypedBodyPacket parses, and callers
 * read the result through getResponse.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.packet.TypedBodyPacket;

public final class StatusResponse {
	
	private TypedBodyPacket response;
	
	public static StatusResponse parse(byte[] bytes) {
		StatusResponse result = new StatusResponse();
		String hex = CommonUtils.bytesToHex(bytes);
		result.response = new TypedBodyPacket(hex);
		return result;
	}
	
	public TypedBodyPacket getResponse() {
		return response;
	}
}
