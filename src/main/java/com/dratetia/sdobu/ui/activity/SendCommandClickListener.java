/*
 * On a button tap, builds a fixed 21-byte test command and sends it through the Bluetooth status
 * library's connection manager. The activity is passed as both of the last two arguments.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;

/**
 * 下发命令按钮点击事件监听
 *
 */
final class SendCommandClickListener implements View.OnClickListener {

    private final TestBTActivity activity;

    SendCommandClickListener(final TestBTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        int i, len;
        try {
            // Byte 0 is copied from the single byte that CommonUtils.hexToBytes returns for "d5".
            // Bytes 1 to 20 are all set to the character 'c'.
            byte[] testCommand = new byte[21];
            System.arraycopy(CommonUtils.hexToBytes("d5"), 0, testCommand, 0, 1);
            for (i = 1, len = testCommand.length; i < len; i++) {
                testCommand[i] = 'c';
            }
            BluetoothStatusApi.getInstance().getConnectionManager().sendCommand(testCommand, 10, 3, 3, 10000, 500, activity, activity);
        } catch (BluetoothStatusException e) {
            // A send failure is only logged at debug level, tagged with the exception class name.
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

}
