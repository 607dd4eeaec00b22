/*
 * Starts the OBU random exchange: building this state shows step 4/16 and sends a
 * ZeroPaddedCommand over the current bluetooth connection. The reply goes to ObuRandomRecvCallback
 * and link events go to ObuConnectionListener. A good reply moves on to GetServerRandomState, and
 * failures in either handler end the flow in FinishInitState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.ZeroPaddedCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public class GetObuRandomState implements LoadCardState
{
  private final String stateName = "GetObuRandomState";
  /**
   * Field initializers run before the constructor body, so both handlers exist by the time
   * sendCommand receives them.
   */
  private ConnectionListener connectionListener = new ObuConnectionListener(this);
  ChannelHandler recvCallback = new ObuRandomRecvCallback(this);

  public GetObuRandomState()
  {
    Logger.logDebug("GetObuRandomState", "init");
    
    try
    {
        CardFlowManager.getInstance().showDelayedMessage("获取随机数1(4/16)");
        BluetoothStatusApi.getInstance().getConnection().sendCommand(new ZeroPaddedCommand().toBytes(), 20, 3, 3, 3000, 500, recvCallback, connectionListener);
    }catch (BluetoothStatusException e)
    {
      // A send that throws is handled here rather than in the callbacks: the whole flow ends
      // instead of retrying.
      CardFlowManager.getInstance().changeState(new FinishInitState());
      CardFlowManager.getInstance().showDialog("提示", "获取随机数异常");
      Logger.logErrorMessage("GetObuRandomState", "get obu random failed :" + e.getMessage());
    }
       
  }

  @Override
  public final int getCode()
  {
    return 10;
  }

  @Override
  public final String getName()
  {
    return stateName;
  }
}
