/*
 * Handles the server's load-amount reply: it stores the amount as loadMoney, shows it in yuan and
 * queues the next OBU command with a delay.
 */
package com.dratetia.sdobu.core;

import java.math.BigDecimal;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;

final class MoneyQueryHandler extends ResponseHandler {
    final ObuLoadManager manager;

    MoneyQueryHandler(ObuLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure() {
        manager.timeWaitUtils.showMessageAndDismiss("获取可圈存金额失败");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object object) {
        StrDataIResponse responseT = (StrDataIResponse) object;
        // An unsuccessful response takes no action here.
        if (responseT.isSuccess()) {
            Logger.logDebug(manager.TAG, "get load card money");
            manager.loadMoney = responseT.getData();
            // The amount is read as an integer count of hundredths: "1050" becomes 1050 with scale
            // 2 and is shown as "10.50". A non-integer string makes parseInt throw.
            String yuan = BigDecimal.valueOf(Integer.parseInt(manager.loadMoney), 2).toPlainString();
            manager.sendUiMessage(26, yuan + " " + "元");
            manager.timeWaitUtils.startWaitThread( 1000, "获取可圈存金额成功， 设置obu参数", "设置obu参数失败");
            manager.timeWaitUtils.startWaitThread(10 * 1000, "正在设置obu参数", "设置参数失败");
            manager.sendDelayed(null, "53800180650136", 1000);
        }
    }
}
