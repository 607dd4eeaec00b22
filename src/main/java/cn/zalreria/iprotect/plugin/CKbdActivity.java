/*
 * Hosts the secure keyboard for one CEditText as its own activity. It creates a CKbdJniLib under
 * the field's name and draws the keys on three GL surfaces whose renderers are given this
 * activity. Taps outside go to ActivityTouchListener, and key touches go to KeyboardTouchListener.
 * Settings come from the bundle written by CEditText.showKeyboard. It reports back only by
 * broadcast: state messages carry this session's handle, which CEditText acts on only when it
 * equals its own, and close notices go on a fixed plugin action. CKbdReceiver listens for a close
 * command, and each close path checks active first.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class CKbdActivity extends Activity {
	/**
	 * Closes the keyboard when the command "close" arrives on this session's action. It sends a
	 * flag-0 close notice with no coordinates, but no state broadcast.
	 */
	public class CKbdReceiver extends BroadcastReceiver {
		String closeCommand = "close";
		int handle;
		String command;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebuilt on each call from kbdLib, matching the filter registered in onStart.
			String action = kbdAction + "_" + kbdLib.handle;
			if (!intent.getAction().equals(action))
				return;
			handle = intent.getIntExtra("CKbdHandle", -1);
			if (handle != kbdLib.handle) {
				return;
			} else {
				command = intent.getStringExtra("CKbdCommand");
				if (command.compareTo(closeCommand) == 0 && active) {
					sendCloseBroadcast(0, 0, 0);
					finish();
					active = false;
				}
			}
		}
	}

	private final short closeCode = 1;
	private final short openCode = 2;
	
	/**
	 * View ids; kbdId is given to glLayout so the pop strip can be placed ABOVE it.
	 */
	private final int rootId = 0x10001;
	private final int popId = 0x10002;
	private final int kbdId = 0x10003;
	
	private RelativeLayout rootLayout;
	private GLSurfaceView mainSurface;
	private GLSurfaceView popSurface;
	private GLSurfaceView overlaySurface;
	private RelativeLayout keyboardLayout;
	private RelativeLayout glLayout;
	
	/**
	 * These fields are package-visible so the listeners and renderers built with this activity can
	 * read and change them.
	 */
	CKbdJniLib kbdLib;
	Vibrator vibrator;
	Context appContext;
	private CKbdReceiver receiver;
	private String kbdAction = "CKBD.ACTION_EDIT.HANDLE";
	private String editAction = "CET.ACTION_EDIT.HANDLE";
	boolean vibrate;
	private short kbdType;
	/**
	 * 0 selects the transparent look; any other value uses a dimmed backdrop with alpha 120.
	 */
	short kbdView;
	short finishMode;
	
	/**
	 * Each close path checks this flag, and the paths that finish the activity clear it.
	 */
	boolean active = true;
	/**
	 * Decides whether the pop strip is attached. It is false on one device model at API 8 or
	 * lower, or when the intent asks for it.
	 */
	boolean popMode = true;
	private int screenWidth;
	int screenHeight;
	/**
	 * Set in onCreate only: 4/10 of the screen height in portrait and 4/8 in landscape, in integer
	 * steps, so 1999 px gives 199*4 = 796.
	 */
	int keyboardHeight;
	/* 1 in portrait, 0 in landscape. */
	int orientation;

	final void syncContentLength() {
		for (int i = 0; i < kbdLib.getContentLength(); i++) {
		}
	}

	/**
	 * Code 1 becomes CloseInfo, 2 becomes OpenInfo, and anything else, including touchAt results,
	 * becomes UpdateInfo. setPackage keeps delivery inside this app.
	 */
	final void sendStateBroadcast(int code) {
		Intent intent = new Intent();
		intent.setAction(editAction + "_" + kbdLib.handle);
		intent.setPackage(getPackageName());
		intent.putExtra("CKbdHandle", kbdLib.handle);
		if (code == 1) {
			intent.putExtra("CKbdInfo", "CloseInfo");
		} else if (code == 2) {
			intent.putExtra("CKbdInfo", "OpenInfo");
		} else {
			intent.putExtra("CKbdInfo", "UpdateInfo");
		}
		sendBroadcast(intent);
	}

	/**
	 * The flag is sent as a decimal string: 0 comes from the back key and the close command, 1
	 * from a tap outside, and 2 from a touchAt result of 1.
	 */
	final void sendCloseBroadcast(int flag, float eventX, float eventY) {
		Intent intent = new Intent();
		intent.setAction("cn.zalreria.iprotect.plugin.ckbd");
		intent.setPackage(getPackageName());
		intent.putExtra("CKbdName", kbdLib.name);
		intent.putExtra("CKbdInfo", "CloseInfo");
		intent.putExtra("CKbdFlag", String.format("%d", flag));
		intent.putExtra("CKbdEventX", eventX);
		intent.putExtra("CKbdEventY", eventY);
		sendBroadcast(intent);
	}

	/**
	 * On rotation, recomputes the screen size and resizes mainSurface to 4/10 of the height in
	 * portrait or 4/8 in landscape. Landscape always uses the dim backdrop and makes the pop strip
	 * visible.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		int surfaceHeight;
		if (screenWidth < screenHeight) {
			orientation = 1;
			surfaceHeight = (screenHeight / 10 * 4);
			if (kbdView == 0)
				rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
			else
				rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
		} else {
			orientation = 0;
			keyboardLayout.setVisibility(View.VISIBLE);
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
			surfaceHeight = (screenHeight / 8 * 4);
		}
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, surfaceHeight);
		mainSurface.setLayoutParams(layoutParams);
	}

	/**
	 * Builds the whole view tree in code. keyboardHeight must be known before the surfaces and
	 * strip are sized, and kbdLib must exist before onStart builds the receiver filter from its
	 * handle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(Build.VERSION.SDK_INT > 10){
			// FLAG_SECURE keeps the window out of screenshots and off non-secure displays; it is
			// added above API 10.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		appContext = this.getApplicationContext();
		String model = Build.MODEL;
		int Version = Build.VERSION.SDK_INT;		
		if(model.equals("meizu_m9") && Version <= 8){
			popMode = false;
		}
		rootLayout = new RelativeLayout(this);
		rootLayout.setId(rootId);
		rootLayout.setGravity(Gravity.BOTTOM);
		
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		this.setContentView(rootLayout);
		// Missing keys read as false or 0, which selects the default view, type and finish mode.
		Bundle args = this.getIntent().getExtras();
		vibrate = args.getBoolean("kbdVibrator");
		kbdView = args.getShort("softkbdView");
		kbdType = args.getShort("softkbdType");
		finishMode = args.getShort("finishMode");
		// The intent can only turn popMode off, never back on.
		if (!args.getBoolean("popMode")) {
			popMode = false;
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Portrait when width is less than height: 1080x2000 gives 2000/10*4 = 800, while
		// 2000x1080 gives 1080/8*4 = 540.
		if (screenWidth < screenHeight) {
			orientation = 1;
			keyboardHeight = (screenHeight / 10 * 4);
		} else {
			orientation = 0;
			keyboardHeight = (screenHeight / 8 * 4);
		}
		
		glLayout = new RelativeLayout(this);
		glLayout.setId(kbdId);
		glLayout.setBackgroundColor(Color.TRANSPARENT);
		
		kbdLib = new CKbdJniLib(args.getString("cEditTextName"));
		kbdLib.setPopMode(popMode);
		// In landscape the native session is switched to type 0, but the local kbdType keeps the
		// intent value used for the border check below.
		if (orientation == 0 && kbdType != 0) 
			kbdLib.setKbdType((short) 0);

		mainSurface = new GLSurfaceView(this);
		mainSurface.setBackgroundDrawable(null);
		mainSurface.setRenderer(mainRenderer);
		// mainSurface spans the full width at keyboardHeight, and KeyboardTouchListener is
		// attached to it at the end.
		glLayout.addView(mainSurface, screenWidth, keyboardHeight); 

		receiver = new CKbdReceiver();
		keyboardLayout = new RelativeLayout(this);
		keyboardLayout.setId(popId);
		if (kbdView == 0) 
			keyboardLayout.setBackgroundColor(Color.TRANSPARENT);

		// The strip is a quarter of keyboardHeight tall (800 gives 200), and popSurface and
		// overlaySurface fill it.
		FrameLayout keyboardLayoutBase = new FrameLayout(this);
		keyboardLayout.addView(keyboardLayoutBase,
				new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, keyboardHeight / 4));

		// The grey border along the strip's bottom is added only for view 0 and type 0. It is
		// keyboardHeight/50 tall in portrait (800 gives 16) and /32 in landscape (540 gives 16).
		if (kbdView == 0 && kbdType == 0) {
			LinearLayout topBorder = new LinearLayout(this);
			topBorder.setBackgroundColor(Color.rgb(212, 215, 218));
			int border = keyboardHeight / 50;
			if (orientation == 0) {
				border = keyboardHeight / 32;
			}
			RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, border);
			linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout relativeLayout = new RelativeLayout(this);
			relativeLayout.addView(topBorder, linearParams);

			keyboardLayoutBase.addView(relativeLayout);
		}

		if (kbdView == 0)
			rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		else {
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
		}

		popSurface = new GLSurfaceView(this);
		// With view 0 the pop surface gets an alpha channel and a translucent holder so the
		// content behind it shows through.
		if (kbdView == 0) {
			popSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			popSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		popSurface.setRenderer(popRenderer);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
		keyboardLayoutBase.addView(popSurface, p);

		overlaySurface = new GLSurfaceView(this);
		// setZOrderOnTop places this surface above the rest of the window, including popSurface.
		overlaySurface.setZOrderOnTop(true);
		overlaySurface.setEGLConfigChooser(8,8,8,8,16,0);
		overlaySurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		overlaySurface.setRenderer(overlayRenderer);
		overlaySurface.bringToFront();
		keyboardLayoutBase.addView(overlaySurface, p);
		overlaySurface.bringToFront();

		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// p1 pins glLayout to the bottom, and p2 places the strip directly above the view with
		// kbdId.
		p2.addRule(RelativeLayout.ABOVE, kbdId);
		rootLayout.addView(glLayout, p1);

		// Without popMode the strip is built but never attached.
		if (popMode)
			rootLayout.addView(keyboardLayout, p2);

		rootLayout.setOnTouchListener(rootTouchListener);
		mainSurface.setOnTouchListener(surfaceTouchListener);
		syncContentLength();
	}

	/**
	 * Unregisters the receiver that onStart registered.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Back closes once while active, sending the flag-0 notice and CloseInfo. Every key, Back
	 * included, is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && active) {
			sendCloseBroadcast(0, 0, 0);
			sendStateBroadcast(1);
			this.active = false;
			this.finish();
		}
		return true;
	}

	/**
	 * Only mainSurface follows the activity's pause and resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mainSurface.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainSurface.onResume();
	}

	/**
	 * Registers CKbdReceiver for this session's action, not exported from API 33 on. A long toast
	 * at the top of the screen is shown when a debugger is attached.
	 */
	@Override
	public void onStart() {
		super.onStart();

		IntentFilter filter = new IntentFilter();
		filter.addAction(kbdAction + "_" + kbdLib.handle);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		if (Debug.isDebuggerConnected()) {
			Toast t = Toast.makeText(getApplicationContext(), "提醒：检测到测试器"
					+ "，输入可能被监听!", Toast.LENGTH_LONG);
			t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			t.show();
	 	}
	}

 	/**
 	 * These are field initializers, so they exist before onCreate runs and hold this activity
 	 * before its views are built.
 	 */
 	private GLSurfaceView.Renderer mainRenderer = new KeyboardRenderer(this);
	private GLSurfaceView.Renderer popRenderer = new PopRenderer(this);
	private GLSurfaceView.Renderer overlayRenderer = new PopTopRenderer(this);

	private View.OnTouchListener rootTouchListener = new ActivityTouchListener(this);
	private View.OnTouchListener surfaceTouchListener = new KeyboardTouchListener(this);
}
