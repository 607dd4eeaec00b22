/*
 * Gson-mapped code and instruction pair read from a load reply's data object; it uses the same
 * JSON keys as LoadInstructionInfo and has no setters.
 */
package com.dratetia.sdobu.model.loadcard.response;

import com.google.gson.annotations.SerializedName;

public final class LoadInstructionResponseData {
	@SerializedName("code")
	private String code;

	@SerializedName("instruction")
	private String instruction;

	public final String getInstruction() {
		return instruction;
	}

	public final String getCode() {
		return code;
	}
}
