/*
 * Provides an EditText that never takes typed text: a tap opens CKbdActivity, while the entered
 * content stays in a native session held by CKbdJniLib. The field only shows one mask character
 * per stored character. init must run first; until then, several methods return 0, null or false,
 * or do nothing. showKeyboard registers an EditReceiver for the broadcast action tied to the
 * session handle, and the Update, Close and Open messages from the keyboard redraw the mask, drop
 * the receiver or return focus. destroy unregisters the receiver and ends the native session.
 */
package cn.zalreria.iprotect.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CEditText extends EditText {
	private Context context;
	private String kbdAction = "CKBD.ACTION_EDIT.HANDLE";
	/**
	 * The session handle is appended after an underscore, so each field only hears broadcasts for
	 * its own handle, which CKbdActivity.sendStateBroadcast builds the same way.
	 */
	private String editAction = "CET.ACTION_EDIT.HANDLE";
	private EditReceiver receiver = null;
	private CKbdJniLib kbdLib = null;
	private String cEditTextName = null;
	/**
	 * One-character string repeated by updateMask; init replaces it with config.maskChar.
	 */
	private String mask = "*";
	private int textColor = Color.BLACK;
	private boolean kbdVibrator = false;
	/**
	 * Set by init and cleared by destroy; it guards the calls that need kbdLib.
	 */
	private boolean enabled = false;
	private short softkbdView = 0;
	private short softkbdType = 0;
	/**
	 * When true, each showKeyboard call wipes the native plaintext so entry starts from empty.
	 */
	private boolean clearOnPop = true;
	/**
	 * Also sent to the keyboard activity; when 0, a CloseInfo message unregisters the receiver
	 * here.
	 */
	private short finishMode = 0;

	public CEditText(Context context) {
		super(context);
		this.context = context;
	}

	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Builds the shown text from the native length alone: a length of 4 with mask "*" gives
	 * "****". No stored character reaches the view, and the cursor is then moved to the end.
	 */
	private void updateMask() {
		String pinTmp = "";
		for (int i = 0; i < this.kbdLib.getContentLength(); i++) {
			pinTmp += mask;
		}
		setText(pinTmp);
		setSelection(this.length());
	}
	
	public final short getLength() {
		if(!enabled)
			return 0;
		return kbdLib.getContentLength();
	}

	/**
	 * The token is handed to the native session with the handle, and its string is returned as is;
	 * before init the result is null.
	 */
	final public String getPinContent(String freshnessToken) {
		if (!enabled)
			return null;
		return kbdLib.getPinContent(freshnessToken);
	}

	/**
	 * kbdLib must have been created by init before this runs; the receiver is dropped first so no
	 * broadcast reaches a closed session.
	 */
	final public void destroy() {
		if (receiver != null)
			context.unregisterReceiver(receiver);
		receiver = null;
		kbdLib.destroySession();
		enabled = false;
	}

	final public void setMaxLength(short maxLen) {
		if (!enabled)
			return;
		kbdLib.setMaxLength(maxLen);
	}

	/**
	 * Runs its body once: later calls while enabled change nothing but still return true. It
	 * creates the native session named by config.title, pushes the native settings, copies the
	 * values CKbdActivity needs into fields for showKeyboard, and draws the empty mask.
	 */
	final public boolean init(KbdConfig config) {
		if (!enabled) {
			kbdLib = new CKbdJniLib(config.title);
			this.setSingleLine();

			this.setTextColor(config.textColor);
			// config is changed in place, so after switchMode 1 with kbdType 1 the caller's object
			// also holds kbdType 2.
			if (config.switchMode == 1
					&& config.kbdType == 1) {
				config.kbdType = 2;
			}
			kbdLib.setKbdType(config.kbdType);
			kbdLib.setKbdStyle(config.kbdStyle);
			kbdLib.setAccepts(config.acceptsPattern);
			kbdLib.setMaxLength(config.maxLength);
			kbdLib.setMinLength(config.minLength);
			kbdLib.setKbdRandom(config.random);
			kbdLib.setContentType(config.contentType);
			kbdLib.setKbdMode(config.kbdMode);
			kbdLib.setSwitchMode(config.switchMode);
			kbdLib.setFinishMode(config.finishMode);

			cEditTextName = config.title;
			textColor = config.textColor;
			kbdVibrator = config.vibrate;
			softkbdView = config.softkbdView;
			softkbdType = config.kbdType;
			clearOnPop = config.clearOnPop;
			finishMode = config.finishMode;
			// %c turns the char into a one-character string.
			mask = String.format("%c", config.maskChar);

			updateMask();

			// The listener clears the input type around each touch before handing it to
			// onTouchEvent.
			this.setOnTouchListener(new CEditTextTouchListener(this));
			this.enabled = true;
		}
		return true;
	}

	/**
	 * Clears the native plaintext and the shown mask together so they stay in step.
	 */
	final public void clear() {
		if (enabled) {
			kbdLib.clearPlaintext();
			this.setText("");
		}
	}
	
	/**
	 * Returns false before init, otherwise the native result for the PEM text.
	 */
	final public boolean setPublicKey(String pemData) {
		if (!enabled)
			return false;
		return kbdLib.setPublicKey(pemData);
	}
	
	final public String getMeasureValue() {
		return kbdLib.getMeasureValue();
	}

	/**
	 * Receives the keyboard's state broadcasts for this field. Its action string is built from
	 * kbdLib.handle when the receiver is constructed, so it must be created after init.
	 */
	private final class EditReceiver extends BroadcastReceiver {
		String action = editAction + "_" + kbdLib.handle;
		String updateInfo = "UpdateInfo";
		String closeInfo = "CloseInfo";
		String openInfo = "OpenInfo";
		int handle;
		String info;

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Both the action and the CKbdHandle extra must match this session; a missing extra
			// reads as -1 and is ignored.
			if (!intent.getAction().equals(action))
				return;
			handle = intent.getIntExtra("CKbdHandle", -1);
			if (handle != kbdLib.handle) {
				return;
			} else {
				info = intent.getStringExtra("CKbdInfo");
				if (info == null)
					return;
				// Info values are compared without regard to case; an unknown or missing value
				// changes nothing.
				if (info.toLowerCase().compareTo(updateInfo.toLowerCase()) == 0) {
					updateMask();
				}
				// With finishMode 0 the receiver unregisters itself and clears the field, so the
				// next showKeyboard registers a new one.
				if (info.toLowerCase().compareTo(closeInfo.toLowerCase()) == 0) {
					updateMask();
					if (finishMode == 0) {
						if (receiver != null) {
							CEditText.this.context.unregisterReceiver(receiver);
							receiver = null;
						}
					}
				}
				// Focus comes back to this field, and the input method is asked to show with
				// SHOW_FORCED.
				if (info.toLowerCase().compareTo(openInfo.toLowerCase()) == 0) {
					InputMethodManager imm = (InputMethodManager) CEditText.this.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					CEditText.this.requestFocus();
					imm.showSoftInput(CEditText.this, InputMethodManager.SHOW_FORCED);
				}
			}
		}
	}

	@Override
	public void setHighlightColor(int color) {
		super.setHighlightColor(color);
	}

	/**
	 * Back, Home, Menu and Search return false and are left to the system; every other key is
	 * reported as handled and goes no further, so hardware keys never edit the text.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_BACK
				|| keycode == KeyEvent.KEYCODE_HOME
				|| keycode == KeyEvent.KEYCODE_MENU
				|| keycode == KeyEvent.KEYCODE_SEARCH) {
			return false;
		}
		return true;
	}

	/**
	 * The system soft keyboard is hidden on both focus gain and focus loss, and the cursor shows
	 * only while the field is focused.
	 */
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previous) {
		if (focused) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			this.setCursorVisible(true);
			
		} else {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			this.setCursorVisible(false);
		}
	}

	/**
	 * Empty, so the base class adds no items to the field's context menu.
	 */
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {

	}

	/**
	 * Opens CKbdActivity for this field, as a tap on the field does.
	 */
	public final void showKeyboard() {
		this.requestFocus();
		// These bundle keys are the ones CKbdActivity.onCreate reads; this path always sends
		// popMode true.
		Intent intent = new Intent(this.context, CKbdActivity.class);
		Bundle args = new Bundle();
		args.putString("cEditTextName", cEditTextName);
		args.putBoolean("kbdVibrator", kbdVibrator);
		args.putString("maskStr", mask);
		args.putInt("textColor", textColor);
		args.putShort("softkbdView", softkbdView);
		args.putShort("softkbdType", softkbdType);
		args.putShort("finishMode", finishMode);
		args.putBoolean("popMode", true);
		intent.putExtras(args);
		this.context.startActivity(intent);
		// When clearing is off, updateMask shows the kept length, so a second tap continues the
		// same entry.
		if (clearOnPop)
			kbdLib.clearPlaintext();
		updateMask();
		// Only one receiver is held at a time; a repeat tap reuses it.
		if (receiver == null) {
			String action = editAction + "_" + kbdLib.handle;
			receiver = new EditReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			// From API 33 a runtime receiver must declare whether it is exported. NOT_EXPORTED
			// limits it to broadcasts from this app, which is how CKbdActivity sends them through
			// setPackage.
			if (Build.VERSION.SDK_INT >= 33) {
				this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.context.registerReceiver(receiver, filter);
			}
		}
	}

	/**
	 * Before init every touch is swallowed. After init, a finger lift opens the keyboard, the base
	 * class still sees the event, and the cursor is put back after the last mask character.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			showKeyboard();
			break;
		}
		super.onTouchEvent(event);
		setSelection(this.length());
		return true;
	}
}
