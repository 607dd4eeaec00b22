/*
 * Flow state with code 16 that shows progress step 10 of 16. It sends a WriteCommand wrapping the
 * instruction received from the step-3 reply. Replies go to PreLoadcardChannelHandler, but link
 * events go to the flow manager's shared bluetoothListener rather than to a listener of this
 * state's own.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.command.WriteCommand;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

public final class PreLoadcardInitState
  implements LoadCardState
{
  private final String stateName = "PreLoadcardInitState";

  private String cardData;

  @Override
  public final String getName()
  {
    return stateName;
  }

  @Override
  public final int getCode()
  {
    return 16;
  }

  ChannelHandler bleListener = new PreLoadcardChannelHandler(this);

  public PreLoadcardInitState(String cardData)
  {
    this.cardData = cardData;
    Logger.logDebug(stateName, "init");
      CardFlowManager.getInstance().showDelayedMessage("执行0015指令(10/16)");
      try {
      BluetoothConnection conn = BluetoothStatusApi.getInstance().getConnection();
      WriteCommand commond = new WriteCommand(cardData);
          conn.send(commond.toBytes(), 20, 3, 3, 10000, 500, bleListener,
              CardFlowManager.getInstance().bluetoothListener);
      } catch (BluetoothStatusException e) {
          Logger.logErrorMessage(stateName, "准备圈存初始化异常：" + e.getMessage());
          CardFlowManager.getInstance().changeState(new FinishInitState());
          CardFlowManager.getInstance().showDialog("提示",
              "准备圈存初始化异常");
      }
  }
}
