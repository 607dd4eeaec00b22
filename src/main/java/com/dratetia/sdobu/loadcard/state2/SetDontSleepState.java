/*
 * Flow state with code 21 that shows progress step 2 of 16. It sends the bytes of a fresh
 * PrefixBytes over the shared Bluetooth connection, with its own listeners for replies and link
 * events. It is the only state here that passes 2000 to send where the others pass 10000. A
 * BluetoothStatusException ends the flow in FinishInitState with a dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.PrefixBytes;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public final class SetDontSleepState implements LoadCardState
{
  /**
   * Package-private so that SetDontSleepListener can read it directly to tag its log lines.
   */
  String stateName = "SetDontSleepState";

  @Override
  public String getName() {
    return stateName;
  }

  @Override
  public int getCode() {
    return 21; }

  ChannelHandler listener = new SetDontSleepListener(this);

  ConnectionListener connListener = new SetDontSleepConnListener(this);

  public SetDontSleepState() {
    Logger.logDebug(this.stateName, "init");
    CardFlowManager.getInstance().showDelayedMessage("发起不休眠(2/16)");
    try {
      BluetoothConnection conn = BluetoothStatusApi.getInstance().getConnection();
      PrefixBytes pb = new PrefixBytes();
      conn.send(pb.getBytes(), 20, 3, 3, 2000, 500, listener, connListener);
    } catch (BluetoothStatusException e) {
      Logger.logDebug(this.stateName, "发送不休眠指令异常:" + e.getMessage());
      CardFlowManager.getInstance().changeState(new FinishInitState());
      CardFlowManager.getInstance().showDialog("提示", "发送不休眠指令异常");
    }
  }
}
