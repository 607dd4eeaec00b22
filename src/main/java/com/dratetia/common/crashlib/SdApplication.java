/*
 * Application entry point: onCreate stores the application context in a static field and builds a
 * CrashHandler with this object as callback, which installs crash logging for the whole process.
 */
package com.dratetia.common.crashlib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class SdApplication extends Application implements CrashCallback{

	private static Context appContext;
	private CrashHandler crashHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("application", "oncreate");
		
		
		appContext = getApplicationContext();
		crashHandler = new CrashHandler(
				getApplicationContext(), this, true);
	}
	
}
