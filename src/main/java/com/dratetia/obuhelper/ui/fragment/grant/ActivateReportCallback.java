/*
 * Handles the reply to the deactivation report. It ignores the success flag: it always closes the
 * progress dialog, logs the server message and asks the user to film a new video. Confirming that
 * dialog runs ActivateRetryRunnable. A failed request shows the network error instead.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;

final class ActivateReportCallback extends ResponseHandler {
    final ActivateFragment fragment;

    ActivateReportCallback(final ActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final Object o) {
        final BaseIResponse baseIResponse = (BaseIResponse) o;
        this.fragment.progressDialog.cancel();
        Logger.logInfo(this.fragment.tag, "反激活结果:" + baseIResponse.getMessage());
        this.fragment.showConfirmDialog("抱歉，激活失败，请重新拍摄视频激活", new ActivateRetryRunnable(this));
    }

    @Override
    public final void onFailure() {
        this.fragment.showNetworkError();
    }
}
