/*
 * Turns a response frame into three strings by giving its hex form to RandomPacket. The random
 * value, algorithm id and code are exposed as primary, secondary and tertiary.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.model.codes.packet.RandomPacket;

public final class CardDetails {

	private String primary;
	private String secondary;
	private String tertiary;
	
	public static CardDetails parse(byte[] data) {
		CardDetails result = new CardDetails();
		String hex = CommonUtils.bytesToHex(data);
		RandomPacket rp = new RandomPacket(hex);
		result.primary = rp.getRandom1();
		result.secondary = rp.getAlgorithmId();
		result.tertiary = rp.getCode();
		return result;
	}
	
	public String getPrimary() {
		return primary;
	}
	
	public String getSecondary() {
		return secondary;
	}
	
	public String getTertiary() {
		return tertiary;
	}
}
