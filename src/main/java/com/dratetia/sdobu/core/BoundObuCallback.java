/*
 * Reacts to the bound-OBU query by connecting to the OBU whose id the server returns. It reports
 * through the session's timeWaitUtils rather than the loadCardTimer used by the load callbacks.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;

final class BoundObuCallback extends ResponseHandler {

    final ObuLoadManager session;

    BoundObuCallback(ObuLoadManager session) {
        this.session = session;
    }

    @Override
    public void onFailure() {
        session.timeWaitUtils.showMessageAndDismiss("查询失败");
    }

    @Override
    public void onSuccess(Object response) {
        QueryBoundObuIResponse queryResponse = (QueryBoundObuIResponse) response;
        if (queryResponse.isSuccess()) {
            Logger.logDebug(session.TAG, "get bound obu success");
            // A successful reply with no bind record stops the flow with a not-bound message, and
            // no scan starts.
            if (queryResponse.getBindDto() == null) {
                session.timeWaitUtils.showMessageAndDismiss("未绑定obu");
            } else {
                //获取到obuid之后开启15s计时扫描obu
                String obuID = queryResponse.getBindDto().getObuId();
                if(obuID != null){
                    // The 15000 ms scan wait starts before the empty-id check, so an empty id
                    // first starts the wait and then at once shows its own message.
                    session.timeWaitUtils.startWaitThread(15000L, "开始扫描obu", "没有扫描到设备");
                    if (obuID.equals("")) {
                        session.timeWaitUtils.showMessageAndDismiss("OBUID为空");
                    } else {
                        session.connectDevice(obuID);
                    }
                }else{
                    session.timeWaitUtils.showMessageAndDismiss("获取OBUID为NULL");
                }
            }

        }
    }
}
