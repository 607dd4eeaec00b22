/*
 * Handles the server reply to reporting a completed activation. If the reply's success flag is
 * set, it shows a congratulation dialog whose confirmation runs ActivateFinishRunnable. A cleared
 * flag shows a report-failed message, and a failed request shows the fragment's network error.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;

final class ActivateRegisterCallback extends ResponseHandler {
    final ActivateFragment fragment;

    ActivateRegisterCallback(final ActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final Object o) {
        if (((BaseIResponse) o).isSuccess()) {
            this.fragment.showConfirmDialog("恭喜您，OBU激活成功", new ActivateFinishRunnable(this));
        }
        else {
            this.fragment.showMessageDialog("上报激活结果失败");
        }
    }

    @Override
    public final void onFailure() {
        this.fragment.showNetworkError();
    }
}
