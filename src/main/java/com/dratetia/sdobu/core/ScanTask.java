/*
 * Starts bluetoothApi.startScan(8 * 1000) on its own thread; connectDevice starts this task.
 */
package com.dratetia.sdobu.core;

final class ScanTask implements Runnable {
    final ObuLoadManager manager;

    ScanTask(ObuLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.bluetoothApi.startScan(8 * 1000);
    }
}
