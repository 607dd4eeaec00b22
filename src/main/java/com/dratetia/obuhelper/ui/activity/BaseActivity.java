/*
 * Base activity that logs creation, resume, pause and destruction under a fixed tag. A runtime
 * exception thrown while creating or destroying is caught, and the activity is finished instead of
 * the exception propagating.
 */
package com.dratetia.obuhelper.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dratetia.common.b.Logger;

/**
 * 基础Activity<br>
 */
public class BaseActivity extends AppCompatActivity {

    private final String tag;

    public BaseActivity() {
        tag = "BaseActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If super.onCreate throws, the debug log is skipped and finish() ends the activity. The
        // exception is not rethrown or logged.
        try {
            super.onCreate(savedInstanceState);
            Logger.logDebug(tag, "oncreate");
        } catch (RuntimeException e) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The same guard as onCreate. finish() is called here even though the activity is already
        // being torn down.
        try {
            super.onDestroy();
            Logger.logDebug(tag, "onDestroy");
        } catch (RuntimeException e) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logDebug(tag, "onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug(tag, "onResume");
    }
}
