/*
 * Scan listener for LoadcardChangeHighSpeedState. A found device whose name equals the flow title
 * from CardFlowManager is connected to with the owner's connection listener, so a successful
 * connect continues in HighSpeedConnectionListener. Devices with another name or a null name are
 * only logged, and a stopped scan ends the flow in FinishInitState.
 */
package com.dratetia.sdobu.loadcard.state2;

import android.bluetooth.BluetoothDevice;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class HighSpeedScanCallback implements ScanListener {
    final LoadcardChangeHighSpeedState owner;

    HighSpeedScanCallback(LoadcardChangeHighSpeedState loadcardChangeHighSpeedState) {
        owner = loadcardChangeHighSpeedState;
    }

    @Override
    public final void onDeviceFound(BluetoothDevice bluetoothDevice) {
        // The title is compared with equals, so the match is exact and case-sensitive: a device
        // whose name differs only in letter case is skipped.
        String str = CardFlowManager.getInstance().getTitle();
        Logger.logDebug("LoadcardChangeHighSpeedState", "scan bluetooth     name:" + bluetoothDevice.getName() + ", address:" + bluetoothDevice.getAddress());
        if (bluetoothDevice.getName() != null && bluetoothDevice.getName().equals(str)) {
            try {
                CardFlowManager.getInstance().showDelayedMessage("正在连接蓝牙");
                BluetoothStatusApi.getInstance().getConnection().connect(bluetoothDevice, 10000, owner.connectionListener);
            } catch (BluetoothStatusException e) {
                Logger.logWarn("LoadcardChangeHighSpeedState", "连接蓝牙异常:" + e.getMessage());
                // This failure only clears the dialogs and shows a new one. No state change is
                // made, so the flow stays in LoadcardChangeHighSpeedState.
                CardFlowManager.getInstance().dismissDialogs();
                CardFlowManager.getInstance().showDialog("提示", "连接蓝牙异常");
            }
        }
    }

    @Override
    public final void onScanStopped() {
        Logger.logDebug("LoadcardChangeHighSpeedState", "扫描蓝牙超时");
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "扫描蓝牙超时");
    }
}
