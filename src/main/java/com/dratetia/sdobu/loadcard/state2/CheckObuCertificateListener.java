/*
 * Handles the server reply to the step-2 authentication request sent by
 * CheckObuCertificateRunnable. A reply that is successful and carries code "0000" moves the flow
 * to CheckServerHandInfoState with the reply's server HMAC. A network failure, or any other reply,
 * ends the flow in FinishInitState and shows an error dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.model.loadcard.response.AutStep2IResponse;

final class CheckObuCertificateListener extends ResponseHandler<AutStep2IResponse>
{
  final CheckObuCertificateState owner;

  CheckObuCertificateListener(CheckObuCertificateState owner)
  {
    this.owner = owner;
  }

  @Override
  public void onFailure()
  {
    CardFlowManager.getInstance().changeState(new FinishInitState());
    CardFlowManager.getInstance().showDialog("提示", "验证OBU证书错误：网络连接错误");
  }

  @Override
  public void onSuccess(AutStep2IResponse response) {
    // The && short-circuits, so getData() is read only once isSuccess() is true. A successful
    // reply whose code is anything other than "0000" still takes the failure branch.
    if ((response.isSuccess()) && (response.getData().getCode().equals("0000")))
    {
      String obuCard = response.getData().getServerHmac();
      CardFlowManager.getInstance().changeState(
              new CheckServerHandInfoState(obuCard));
    }
    else {
      CardFlowManager.getInstance().changeState(new FinishInitState());
      CardFlowManager.getInstance().showDialog("提示", "验证OBU证书错误:" + response.getMessage());
    }
  }
}
