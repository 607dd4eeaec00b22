/*
 * Step 1/16 makes sure a bluetooth link exists and then switches the OBU's mode. initBluetooth
 * reads the connection state: when idle it scans, and HighSpeedScanCallback connects to the device
 * named by the flow title. When connected it sends a StatusCommand whose reply goes to
 * HighSpeedRecvCallback, and when bluetooth is off it ends the flow. HighSpeedConnectionListener
 * calls initBluetooth again after a connect, so the same method drives both the first pass and the
 * follow-up send.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.StatusCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public class LoadcardChangeHighSpeedState implements LoadCardState {
    ChannelHandler recvCallback;
    ScanListener scanCallback;
    ConnectionListener connectionListener;

    /**
     * All three handlers are assigned before initBluetooth runs, because each branch passes one of
     * them to the connection. Calling it earlier would hand null to startScan, connect or
     * sendCommand.
     */
    public LoadcardChangeHighSpeedState() {
        this.recvCallback = new HighSpeedRecvCallback(this);
        this.scanCallback = new HighSpeedScanCallback(this);
        this.connectionListener = new HighSpeedConnectionListener(this);
        this.initBluetooth();
    }

    @Override
    public final int getCode() {
        return 23;
    }

    @Override
    public final String getName() {
        return "LoadcardChangeHighSpeedState";
    }

    // 状态 1：扫描设备；0：蓝牙未打开；2：发送切换高速模式指令
    public final void initBluetooth() {
        // getState() is read afresh for each test, so the checks see the state at call time. A
        // state other than idle, off or connected matches no branch, and the method returns with
        // no message and no state change.
        Logger.logDebug("LoadcardChangeHighSpeedState", "init()");
        if (BluetoothStatusApi.getInstance().getConnection().getState() == BluetoothConnection.STATE_IDLE) {
            try {
                CardFlowManager.getInstance().showDelayedMessage("正在扫描蓝牙");
                BluetoothStatusApi.getInstance().getConnection().startScan(10000, this.scanCallback);
            } catch (BluetoothStatusException e) {
                Logger.logWarn("LoadcardChangeHighSpeedState", "扫描蓝牙异常:" + e.getMessage());
                CardFlowManager.getInstance().changeState(new FinishInitState());
                CardFlowManager.getInstance().showDialog("提示", "扫描蓝牙异常");
            }
        } else if (BluetoothStatusApi.getInstance().getConnection().getState() == BluetoothConnection.STATE_OFF) {
            CardFlowManager.getInstance().showDialog("提示", "蓝牙未打开，请打开蓝牙后重试");
            CardFlowManager.getInstance().changeState(new FinishInitState());
        } else if (BluetoothStatusApi.getInstance().getConnection().getState() == BluetoothConnection.STATE_CONNECTED) {
            try {
                CardFlowManager.getInstance().showDelayedMessage("切换高速模式(1/16)");
                BluetoothStatusApi.getInstance().getConnection().sendCommand((new StatusCommand()).toBytes(), 20, 3, 3, 2000, 500, this.recvCallback, this.connectionListener);
            } catch (BluetoothStatusException e) {
                Logger.logDebug("LoadcardChangeHighSpeedState", "发送10s指令异常:" + e.getMessage());
                CardFlowManager.getInstance().changeState(new FinishInitState());
                CardFlowManager.getInstance().showDialog("提示", "蓝牙状态异常");
            }
        }

    }
}
