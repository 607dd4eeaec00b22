package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.obuhelper.resource.RequestSender;
import com.dratetia.obuhelper.state.StateController;

final class OutsideRecordBackClickListener implements View.OnClickListener {
    final OutsideRecordFragment fragment;

    OutsideRecordBackClickListener(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Fragment work and outstanding requests are cancelled first, then the callback is cleared
        // and the link disconnected before goBack.
        this.fragment.cancelAll();
        HttpHelper.cancelRequests();
        RequestSender.cancel();
        StateController.getInstance().setCallback(null);
        StateController.getInstance().disconnect();
        OutsideRecordFragment.goBack(this.fragment);
    }
}
