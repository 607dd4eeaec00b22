/*
 * Flow state with code 13 that shows progress step 7 of 16. Instead of sending inside the
 * constructor, it posts a CheckObuCertificateRunnable to the UI handler with a delay of 10. That
 * runnable reads the certificate and responseListener fields, which is why both are
 * package-private.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.loadcard.response.AutStep2IResponse;
import com.dratetia.sdobu.model.codes.packet.KeyExchangePacket;

public final class CheckObuCertificateState implements LoadCardState
{
  private final String stateName = "CheckObuCertificateState";

  @Override
  public final String getName()
  {
    return stateName;
  }

  @Override
  public final int getCode() {
    return 13;
  }

  /**
   * Field initializers run before the constructor body, so this listener already exists when the
   * runnable is posted.
   */
  ResponseHandler<AutStep2IResponse> responseListener = new CheckObuCertificateListener(this);

  KeyExchangePacket certificate;

  public CheckObuCertificateState(KeyExchangePacket certificate)
  {
    this.certificate = certificate;
    Logger.logDebug(stateName, "init");
      CardFlowManager.getInstance().showDelayedMessage("认证OBU(7/16)");
      CardFlowManager.getInstance().getUiHandler().postDelayed(
              new CheckObuCertificateRunnable(this), 10);
  }
}
