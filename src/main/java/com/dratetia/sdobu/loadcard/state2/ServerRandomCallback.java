/*
 * Server callback for the request that GetServerRandomState starts. Success needs both isSuccess()
 * and a data code of "0000"; the certificate and server random then go to
 * CheckServerCertificateState. A network failure, a missing data body, another code or an
 * unsuccessful response each end the flow in FinishInitState with the same dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.model.loadcard.response.AuteStep1IResponse;

/**
 * 获取服务器随机数的回调
 */
final class ServerRandomCallback extends ResponseHandler {
    final GetServerRandomState owner;

    ServerRandomCallback(GetServerRandomState serverRandomState)
    {
        owner = serverRandomState;
    }

    @Override
    public final void onFailure()
    {
        Logger.logErrorMessage("GetServerRandomState", "获取服务器随机数失败");
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "获取服务器随机数失败");
    }

    @Override
    public final void onSuccess(Object result)
    {
        AuteStep1IResponse response = (AuteStep1IResponse)result;
        if (response.isSuccess())
        {
            // The null check guards getCode(). For example, a successful response whose code is
            // "1001" still ends on the failure dialog below.
            if ((response.getData() != null) && (response.getData().getCode().equals("0000")))
            {
                String serverRandom = response.getData().getServerRandom();
                String certificate = response.getData().getCertificate();
                // The certificate is the first constructor argument and the server random the
                // second, the reverse of the order in which they are read above.
                CardFlowManager.getInstance().changeState(new CheckServerCertificateState(certificate, serverRandom));
                return;
            }
            CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showDialog("提示", "获取服务器随机数失败");
        }
        else {
            // A refused response ends the flow the same way.
            CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showDialog("提示", "获取服务器随机数失败");
        }
    }
}
