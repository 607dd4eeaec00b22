/*
 * Wraps the native library loaded in the static block. Each instance keeps the session handle
 * returned by createNativeSession and passes it as the first argument of every native call. The
 * public methods only add that handle, so their results, ranges and failure behavior come from
 * native code. Configuration and content calls serve CEditText, touchAt serves
 * KeyboardTouchListener, and the remaining methods forward surface sizes, surface creation and
 * frame draws.
 */
package cn.zalreria.iprotect.plugin;

public class CKbdJniLib {
	/**
	 * Stays -1 until the constructor stores the native result. Both CEditText and CKbdActivity
	 * build broadcast actions from it and compare it with the CKbdHandle extra.
	 */
	public int handle = -1;
	/**
	 * Sent as CKbdName in CKbdActivity's close broadcasts.
	 */
	public String name = null;

	/**
	 * Each new instance makes a new native call, even for a title used before; the handle is
	 * stored before the name.
	 */
	public CKbdJniLib(String title) {
		handle = createNativeSession(title);
		name = title;
	}

	/**
	 * The handle field keeps its value after the session ends.
	 */
	public final void destroySession() {
		destroyNativeSession(handle);
	}

	public final void setContentType(int contentType) {
		setNativeContentType(handle, contentType);
	}

	public final void setMinLength(short minLength) {
		setNativeMinLength(handle, minLength);
	}

	public final void setAccepts(String acceptsPattern) {
		setNativeAccepts(handle, acceptsPattern);
	}

	public final void setMaxLength(short maxLength) {
		setNativeMaxLength(handle, maxLength);
	}

	public final void setKbdRandom(boolean Random) {
		setNativeKbdRandom(handle, Random);
	}

	public final void setKbdType(short kbdType) {
		setNativeKbdType(handle, kbdType);
	}

	/**
	 * The caller's token and the handle go to native code, and the string comes back unchanged.
	 */
	public final String getPinContent(String freshnessToken) {
		return getNativePinContent(handle, freshnessToken);
	}

	public final void setPopMode(boolean popMode) {
		setNativePopMode(handle, popMode);
	}
	
	public final void setKbdStyle(short kbdStyle) {
		setNativeKbdStyle(handle, kbdStyle);
	}

	public final void setKbdMode(short kbdMode) {
		setNativeKbdMode(handle, kbdMode);
	}

	public final void setSwitchMode(short switchMode) {
		setNativeSwitchMode(handle, switchMode);
	}

	public final void setFinishMode(short finishMode) {
		setNativeFinishMode(handle, finishMode);
	}

	/**
	 * CEditText draws one mask character per unit of this length.
	 */
	public final short getContentLength() {
		return getNativeContentLen(handle);
	}
	
	/**
	 * The native result code is returned as is.
	 */
	public final int clearPlaintext() {
		return clearNativePlaintext(handle);
	}
	
	public final String getMeasureValue() {
		return getNativeMeasureValue(handle);
	}

	private native int clearNativePlaintext(int handle);

	private native int createNativeSession(String kbdTitle);

	private native void destroyNativeSession(int handle);

	private native short getNativeContentLen(int handle);

	private native String getNativeMeasureValue(int handle);

	private native String getNativePinContent(int handle, String freshnessToken);

	private native void setNativeAccepts(int handle, String acceptsPattern);

	private native void setNativeContentType(int handle, int contentType);

	private native void setNativeDrawFrame(int handle);

	private native void setNativeFinishMode(int handle, short finishMode);

	private native void setNativeKbdMode(int handle, short kbdMode);

	private native void setNativeKbdRandom(int handle, boolean Random);

	private native void setNativeKbdStyle(int handle, short kbdStyle);

	private native void setNativeKbdType(int handle, short kbdType);

	private native void setNativeMaxLength(int handle, short maxLength);

	private native void setNativeMinLength(int handle, short minLength);

	private native void setNativePopDrawFrame(int handle, boolean popMode);

	private native void setNativePopMode(int handle, boolean popMode);

	private native void setNativePopSurfaceChanged(int handle, int width, int height);

	private native void setNativePopSurfaceCreated(int handle);

	private native void setNativePopTopDrawFrame(int handle);

	private native void setNativePopTopSurfaceChanged(int handle, int width, int height);

	private native void setNativePopTopSurfaceCreated(int handle);

	private native boolean setNativePublicKeyDER(int handle, String pemData);

	private native void setNativeSurfaceChanged(int handle, int orientation, int width, int height);

	private native void setNativeSurfaceCreated(int handle);

	private native void setNativeSwitchMode(int handle, short switchMode);

	private native int setNativeTouchPos(int handle, int action, float x, float y);

	public final boolean setPublicKey(String pemData) {
		return setNativePublicKeyDER(handle, pemData);
	}

	/**
	 * KeyboardTouchListener reads the result: -1 means no key, 1 a close request, 524289 a
	 * monitoring warning, and anything else a content change.
	 */
	public final int touchAt(int action, float x, float y) {
		return setNativeTouchPos(handle, action, x, y);
	}

	/**
	 * orientation is passed through as given; CKbdActivity uses 1 for portrait and 0 for
	 * landscape.
	 */
	public final void setSurfaceChanged(int orientation, int width, int height) {
		setNativeSurfaceChanged(handle, orientation, width, height);
	}

	public final void surfaceCreated() {
		setNativeSurfaceCreated(handle);
	}

	public final void setPopTopDrawFrame() {
		setNativePopTopDrawFrame(handle);
	}

	public final void setPopTopSurfaceChanged(int width, int height) {
		setNativePopTopSurfaceChanged(handle, width, height);
	}

	public final void popTopSurfaceCreated() {
		setNativePopTopSurfaceCreated(handle);
	}

	public final void setPopDrawFrame(boolean popMode) {
		setNativePopDrawFrame(handle, popMode);
	}

	public final void setPopSurfaceChanged(int width, int height) {
		setNativePopSurfaceChanged(handle, width, height);
	}

	public final void popSurfaceCreated() {
		setNativePopSurfaceCreated(handle);
	}

	public final void drawFrame() {
		setNativeDrawFrame(handle);
	}
	static {
		System.loadLibrary("iProtectSDHS");
	}
}
