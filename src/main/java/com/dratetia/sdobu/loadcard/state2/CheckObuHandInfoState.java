/*
 * Flow state with code 15 that shows progress step 9 of 16. It posts a CheckObuHandInfoRunnable to
 * the UI handler with a delay of 10, so the step-3 request is sent after the constructor returns.
 * That runnable later reads the TokenPacket this state was built with.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.loadcard.response.AutStep3IResponse;
import com.dratetia.sdobu.model.codes.packet.TokenPacket;

public final class CheckObuHandInfoState implements LoadCardState
{
  private final String stateName = "CheckObuHandInfoState";

  @Override
  public final String getName()
  {
    return stateName;
  }

  @Override
  public final int getCode() {
    return 15;
  }

  ResponseHandler<AutStep3IResponse> responseListener = new CheckObuHandInfoListener(this);

  TokenPacket handInfo;

  public CheckObuHandInfoState(TokenPacket handInfo)
  {
    this.handInfo = handInfo;
    Logger.logDebug(stateName, "init");
    CardFlowManager.getInstance().showDelayedMessage("获取0015指令(9/16)");
    CardFlowManager.getInstance().getUiHandler().postDelayed(new CheckObuHandInfoRunnable(this), 10);
  }
}
