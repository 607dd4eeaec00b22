/*
 * Receives the reply to the bound-OBU query made from the query-failed page and decides where the
 * user goes next. The wait dialog is cancelled on every path. A successful reply without a bind
 * record opens the bind page, and one with a record passes its OBU id to the card query success
 * page.
 */
package com.dratetia.sdobu.ui.activity;

import android.content.Intent;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.ui.activity.bindobu.BindObuActivity_;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

/**
 * 查询绑定OBU接口返回监听
 *
 */
final class QueryBoundObuCallback extends ResponseHandler {

    private final QueryCardFailedActivity activity;

    QueryBoundObuCallback(final QueryCardFailedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // A failed request only closes the wait dialog, which leaves the user on the failed page
        // to retry.
        activity.waitDialog.cancel();
    }

    @Override
    public void onSuccess(final Object iResponse) {
        final QueryBoundObuIResponse response = (QueryBoundObuIResponse) iResponse;
        activity.waitDialog.cancel();
        // A reply not flagged as successful does nothing beyond closing the dialog.
        if (response.isSuccess()) {
            Intent intent = new Intent();
            if (response.getBindDto() == null) {
                intent.setClass(activity, BindObuActivity_.class);
                ToastUtils.showToast(activity, "用户未绑定OBU,请先绑定OBU");
                // This page is not finished here, so Back from the bind page returns to it.
                activity.startActivity(intent);
            } else {
                // The success page reads the OBU id from the extra key "obuIdKey"; this page is
                // then finished.
                intent.putExtra("obuIdKey", response.getBindDto().getObuId());
                intent.setClass(activity, QueryCardSuccessActivity_.class);
                activity.startActivity(intent);
                activity.finish();
            }

        }
    }

}
