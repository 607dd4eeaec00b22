/*
 * Handles the reply to submitting the tamper-released state. On success it shows a dialog saying
 * the video is invalid and must be redone, and its OK goes through ActivateDialogListener. If the
 * flag is cleared, the failure is logged and shown. A failed request shows the network error.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;

final class ActivateResponseCallback extends ResponseHandler {
    final ActivateFragment fragment;

    ActivateResponseCallback(final ActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final Object o) {
        final BaseIResponse baseIResponse = (BaseIResponse) o;
        this.fragment.progressDialog.cancel();
        if (baseIResponse.isSuccess()) {
            // Any earlier dialog is dismissed and the field cleared first. The fragment's dialog
            // field therefore ends up holding only the new dialog.
            if (this.fragment.dialog != null) {
                this.fragment.dialog.dismiss();
                this.fragment.dialog = null;
            }
            (this.fragment.dialog = new MessageDialog(this.fragment.getActivity()).setMessage("防拆弹起，视频拍摄无效，请重新安装和拍摄视频").setCallback(new ActivateDialogListener(this))).show();
        }
        else {
            Logger.logErrorMessage(this.fragment.tag, "防拆弹开，提交OBU反激活信息失败");
            this.fragment.showMessageDialog("提交防拆状态失败");
        }
    }

    @Override
    public final void onFailure() {
        this.fragment.showNetworkError();
    }
}
