/*
 * Gson-mapped holder for a card-load reply's code and instruction strings, filled by JSON key and
 * read only through getters.
 */
package com.dratetia.sdobu.model.loadcard;

import com.google.gson.annotations.SerializedName;

public final class LoadInstructionInfo {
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
