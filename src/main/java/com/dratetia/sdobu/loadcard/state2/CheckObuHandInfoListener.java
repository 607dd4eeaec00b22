/*
 * Handles the reply to the step-3 authentication request. A successful reply with code "0000"
 * moves the flow to PreLoadcardInitState, passing the instruction from the reply data. A network
 * failure, or any other reply, ends in FinishInitState with an error dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.model.loadcard.response.AutStep3IResponse;

final class CheckObuHandInfoListener extends ResponseHandler<AutStep3IResponse>
{
  final CheckObuHandInfoState owner;

  CheckObuHandInfoListener(CheckObuHandInfoState owner)
  {
    this.owner = owner;
  }

  @Override
  public void onFailure()
  {
    CardFlowManager.getInstance().changeState(new FinishInitState());
    CardFlowManager.getInstance().showDialog("提示", "验证OBU握手信息错误：网络连接错误");
  }

  @Override
  public void onSuccess(AutStep3IResponse response) {
    // getData() is reached only after isSuccess() is true, because && short-circuits. The reply
    // message goes into the dialog only on this path.
    if ((response.isSuccess()) && (response.getData().getCode().equals("0000")))
    {
      CardFlowManager.getInstance().changeState(new PreLoadcardInitState(response.getData().getInstruction()));
    }
    else {
      CardFlowManager.getInstance().changeState(new FinishInitState());
      CardFlowManager.getInstance().showDialog("提示", "验证OBU握手信息失败：" + response.getMessage());
    }
  }
}
