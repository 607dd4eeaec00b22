/*
 * Holds a screen-bright wake lock tagged with the given name. The lock is acquired as soon as the
 * object is built. releaseWakeLock drops it and clears the field, and acquireWakeLock makes and
 * takes a new lock only while the field is null.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕常亮唤醒锁工具类
 */
public final class WakeLockHolder {
    private Context context;

    private String tag;

    private PowerManager.WakeLock wakeLock;
    public WakeLockHolder(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        PowerManager manager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = manager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, tag);
        // Acquired without a timeout, so the screen stays on until releaseWakeLock runs. Taking a
        // wake lock requires the WAKE_LOCK permission.
        wakeLock.acquire();
    }

    /**
     * 唤醒锁已释放时重新获取
     */
    public void acquireWakeLock() {
        // While the lock is held this does nothing, so repeated calls never stack acquisitions.
        if (wakeLock == null) {
            PowerManager manager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, tag);
            wakeLock.acquire();
        }
    }

    /**
     * 释放唤醒锁
     */
    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field makes a second release do nothing and lets acquireWakeLock create
            // a fresh lock.
            wakeLock = null;
        }
    }
}
