/*
 * Application class that runs SdApplication's startup and adds nothing of its own.
 */
package com.dratetia.sdobu.application;

import com.dratetia.common.crashlib.SdApplication;

public class MyApplication extends SdApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
