/*
 * Android application class that saves its application context in a static field at creation.
 */
package com.dratetia.bluetoothstatusapi.Application;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        appContext = this.getApplicationContext();
    }

}
