/*
 * Handles the server's reply to the bound-OBU query for LoadingCardActivity, and each outcome
 * first cancels the shared wait timer. A network failure shows a toast and closes the screen, and
 * a failed response shows the server message. A success without a binding opens OBU selection; a
 * success with a binding creates the ObuLoadManager that the Bluetooth search and load steps use.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import android.content.Intent;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ObuLoadManager;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.bindobu.SelectObuActivity_;

final class QueryBoundObuCallback extends ResponseHandler {
    final LoadingCardActivity activity;

    QueryBoundObuCallback(LoadingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        this.activity.timeWaitUtils.cancel();
        ToastUtils.showToast(this.activity, "请求服务器失败，请检查网格是否畅通");
        this.activity.finish();
    }

    @Override
    public final void onSuccess(Object responseObj) {
        QueryBoundObuIResponse response = (QueryBoundObuIResponse) responseObj;
        this.activity.timeWaitUtils.cancel();
        if (response.isSuccess()) {
            if (response.getBindDto() == null) {
                Intent intent = new Intent();
                intent.setClass(this.activity, SelectObuActivity_.class);
                ToastUtils.showToast(this.activity, "用户未绑定OBU,请先绑定OBU");
                // Started for a result, so coming back from the selection screen finishes
                // LoadingCardActivity through its onActivityResult.
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            this.activity.loadController = new ObuLoadManager(this.activity, this.activity.loadCardTimeWaitUtils,
                    this.activity.handler, this.activity.timeWaitUtils);
            // Registering the activity as listener lets its onComplete enable the load button.
            this.activity.loadController.setListener(this.activity);
            return;
        }
        this.activity.timeWaitUtils.showMessageAndDismiss(response.getMessage());
    }
}
