/*
 * Parses a status frame given as a hex string into fields by fixed character positions. Each field
 * is set only when the string is long enough and is otherwise left null or 0. The params are read
 * for command 04 only.
 */
package com.dratetia.bluetoothstatusapi.frame;

public final class StatusFrame {

	private String type;
	private String command;
	private int param1;
	private int param2;
	private String payload;
	
	
	
	public StatusFrame(String word) {
		super();
		if (word!=null) {
			if (word.length()>10) {
				type=word.substring(6, 8);
			}
			// Needs at least 10 characters; a shorter frame leaves the command unset.
			command=word.length()>=10 ? word.substring(8,10) : null;
			if ("04".equals(command)) {
				// command 04 carries two hex-encoded byte values
				if (word.length()>12){
					param1=Integer.valueOf(word.substring(10,12),16);
				}
				if (word.length()>14){
					param2=Integer.valueOf(word.substring(12, 14),16);
				}
			}
			// For "A1B2C3D4040AFFEE" (16 chars): type is "D4", command is "04", param1 is 10,
			// param2 is 255, and payload is "0AFF", because the last two chars are dropped.
			if (word.length()>14) {
				payload=word.substring(10, word.length()-2);
			}
		}
	}
	public final String getType() {
		return type;
	}
	public final String getCommand() {
		return command;
	}
	public final int getParam1() {
		return param1;
	}
	public final int getParam2() {
		return param2;
	}
}
