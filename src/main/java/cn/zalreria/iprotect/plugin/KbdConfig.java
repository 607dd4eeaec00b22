/*
 * Holds settings that the caller fills and CEditText.init reads once. Untouched fields keep these
 * defaults, and init may rewrite kbdType.
 */
package cn.zalreria.iprotect.plugin;

import android.graphics.Color;

public final class KbdConfig {
	public String title = "CC-iProtect plugin";
	public int textColor = Color.BLACK;
	public short kbdType = 0;
	public short kbdStyle = 0;
	public short softkbdView = 0;
	public short kbdMode = 0;
	public char maskChar = '*';
	/**
	 * Handed to the native session unchanged through setAccepts.
	 */
	public String acceptsPattern = "[:print:]+";
	public short maxLength = 12;
	public short minLength = 6;
	public boolean random = true;
	public boolean vibrate = false;
	public boolean popMode = false;
	public boolean clearOnPop = true;
	public short contentType = 0;
	public short switchMode = 0;
	public short finishMode = 0;
}
