/*
 * Flow state with code 14 that shows progress step 8 of 16. It sends a ReadCommand, built from the
 * string it receives, over the shared Bluetooth connection; that string is the server HMAC taken
 * from the step-2 reply by CheckObuCertificateListener. Replies go to CheckServerHandCallback and
 * link events to CheckServerHandInfoConnListener. The send runs in the constructor, so creating
 * the state starts the exchange.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.ReadCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public final class CheckServerHandInfoState
  implements LoadCardState
{
  /**
   * This value lacks the "State" suffix of the class name; it is what getName returns and what log
   * lines are tagged with.
   */
  private final String stateName = "CheckServerHandInfo";

  private String obuCardId;

  @Override
  public final String getName()
  {
    return stateName;
  }

  @Override
  public final int getCode() {
    return 14;
  }

  private ConnectionListener connListener = new CheckServerHandInfoConnListener(this);

  ChannelHandler listener = new CheckServerHandCallback(this);

  public CheckServerHandInfoState(String obuCardId)
  {
    this.obuCardId = obuCardId;
    Logger.logDebug(stateName, "init");
    try {
	    CardFlowManager.getInstance().showDelayedMessage("认证完成(8/16)");
      BluetoothConnection conn = BluetoothStatusApi.getInstance().getConnection();
      ReadCommand commond = new ReadCommand(this.obuCardId);
      conn.send(commond.toBytes(), 20, 3, 3, 10000, 500, listener, this.connListener);
    } catch (BluetoothStatusException e) {
      Logger.logErrorMessage(stateName, "验证服务器握手信息异常：" + e.getMessage());
      CardFlowManager.getInstance().changeState(new FinishInitState());
      CardFlowManager.getInstance().showDialog("提示", "验证服务器握手信息异常");
    }
  }
}
