/*
 * Flow state with code 12 that shows progress step 6 of 16. It sends an AuthCommand, built from
 * the certificate id and data it was created with, over the shared Bluetooth connection. The send
 * happens inside the constructor, so building this state starts the exchange. Replies go to
 * CheckServerCertificateListener and link events to CheckServerCertificateConnListener.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.AuthCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public final class CheckServerCertificateState
  implements LoadCardState
{
  private final String stateName = "CheckServerCertificateState";

  private String certId;

  private String certData;

  @Override
  public final String getName()
  {
    return stateName;
  }

  @Override
  public final int getCode() {
    return 12;
  }

  /**
   * Both listener fields are initialized before the constructor body runs, so they are non-null
   * when passed to send.
   */
  private ConnectionListener connListener = new CheckServerCertificateConnListener(this);

  ChannelHandler listener = new CheckServerCertificateListener(this);

  public CheckServerCertificateState(String certId, String certData)
  {
    this.certId = certId;
    this.certData = certData;

    Logger.logDebug(stateName, "init");
    CardFlowManager.getInstance().showDelayedMessage("认证服务器(6/16)");
    try {
      BluetoothConnection conn = BluetoothStatusApi.getInstance().getConnection();
      AuthCommand commond = new AuthCommand(this.certId, this.certData);
      conn.send(commond.toBytes(), 20, 3, 3, 10000, 500, listener, this.connListener);
    } catch (BluetoothStatusException e) {
      Logger.logErrorMessage(stateName, "检验服务器证书异常：" + e.getMessage());
      CardFlowManager.getInstance().changeState(new FinishInitState());
      CardFlowManager.getInstance().showDialog("提示", "检验服务器证书异常");
    }
  }
}
