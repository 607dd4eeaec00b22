/*
 * Connection listener that GetObuRandomState passes with its send. A connect is only logged.
 * Error, close and onReady each end the flow in FinishInitState, and only onReady also shows a
 * disconnect dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class ObuConnectionListener
  implements ConnectionListener
{
  final GetObuRandomState owner;

  ObuConnectionListener(GetObuRandomState randomState)
  {
    owner = randomState;
  }

  @Override
  public final void onConnected()
  {
    Logger.logDebug("GetObuRandomState", "onConnect");
  }

  @Override
  public final void onError(String error)
  {
    // No dialog and no log here; the error text is dropped.
    CardFlowManager.getInstance().changeState(new FinishInitState());
  }

  @Override
  public final void onClosed()
  {
    CardFlowManager.getInstance().changeState(new FinishInitState());
  }

  @Override
  public final void onReady()
  {
    Logger.logWarn("GetObuRandomState", "bluetooth disconnected");
    CardFlowManager.getInstance().changeState(new FinishInitState());
    CardFlowManager.getInstance().showDialog("提示", "蓝牙连接断开");
  }
}
