/*
 * Handles the server reply to a cancel-order request for a NoPayOrderDetailsActivity. Every
 * outcome cancels the activity's wait indicator and then shows a toast. Only a reply whose
 * isSuccess() is true also closes the activity with finish().
 */
package com.dratetia.sdobu.ui.activity.business;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class CancelOrderCallback extends ResponseHandler {
    final NoPayOrderDetailsActivity activity;

    CancelOrderCallback(NoPayOrderDetailsActivity nopayorderdetailsactivity) {
        activity = nopayorderdetailsactivity;
    }

    @Override
    public final void onFailure() {
        activity.waitUtils.cancel();
        ToastUtils.showToast(activity, "\u670D\u52A1\u5668\u6B63\u5728\u7EF4\u62A4\u4E2D");
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseIResponse baseiresponse = (BaseIResponse) obj;
        activity.waitUtils.cancel();
        // A reply that arrives but reports failure leaves the activity open, with the order
        // details still on screen.
        if (baseiresponse.isSuccess()) {
            ToastUtils.showToast(activity, "\u8BA2\u5355\u5DF2\u53D6\u6D88");
            activity.finish();
        } else {
            ToastUtils.showToast(activity, "\u53D6\u6D88\u8BA2\u5355\u5931\u8D25");
        }
    }
}
