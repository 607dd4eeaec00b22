/*
 * Single hook that the timer views call when their count ends.
 */
package com.dratetia.obuhelper.ui.view.callback;

public abstract interface FinishCallback {
    public abstract void onFinish();
}
