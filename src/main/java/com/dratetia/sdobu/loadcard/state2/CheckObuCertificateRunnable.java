/*
 * Runnable posted by CheckObuCertificateState that sends the step-2 authentication request,
 * combining the flow manager's context, card type and message with the owner's certificate packet,
 * and routing the reply to the owner's response listener.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class CheckObuCertificateRunnable
  implements Runnable
{
  final CheckObuCertificateState owner;

  CheckObuCertificateRunnable(CheckObuCertificateState owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void run()
  {
    LoadCardRequests.sendAuthStep2(CardFlowManager.getInstance().getContext(),
            CardFlowManager.getInstance().getCardType(),
            CardFlowManager.getInstance().getMessage(),
      this.owner.certificate, this.owner.responseListener);
  }
}
