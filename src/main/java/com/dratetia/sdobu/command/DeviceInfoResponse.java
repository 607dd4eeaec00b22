/*
 * Wraps a device information reply. The raw bytes become a hex string that TokenPacket parses, and
 * callers read the result through getResponse.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.packet.TokenPacket;

public final class DeviceInfoResponse {
	
	private TokenPacket response;
	
	public static DeviceInfoResponse parse(byte[] data) {
		DeviceInfoResponse result = new DeviceInfoResponse();
		String hex = CommonUtils.bytesToHex(data);
		result.response = new TokenPacket(hex);
		return result;
	}
	
	public TokenPacket getResponse() {
		return response;
	}
}
