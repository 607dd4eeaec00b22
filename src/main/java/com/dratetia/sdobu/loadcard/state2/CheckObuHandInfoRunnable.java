/*
 * Runnable posted by CheckObuHandInfoState that sends the step-3 authentication request. It uses
 * the flow manager's context, card type and message plus the token taken from the owner's
 * hand-info packet; the reply goes to the owner's responseListener.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class CheckObuHandInfoRunnable
  implements Runnable
{
  final CheckObuHandInfoState owner;

  CheckObuHandInfoRunnable(CheckObuHandInfoState owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void run()
  {
    LoadCardRequests.sendAuthStep3(CardFlowManager.getInstance().getContext(),
      CardFlowManager.getInstance().getCardType(),
      CardFlowManager.getInstance().getMessage(),
              owner.handInfo.getToken(),
      this.owner.responseListener);
  }
}
