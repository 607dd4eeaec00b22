/*
 * Disconnect button handler for InsideRecordFragment: stops outstanding work, clears the state
 * callback, disconnects the OBU, then closes the page.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.obuhelper.resource.RequestSender;
import com.dratetia.obuhelper.state.StateController;

final class DisconnectClickListener implements View.OnClickListener
{

    final InsideRecordFragment fragment;

    DisconnectClickListener(InsideRecordFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        //revoke all requests
        fragment.cancelAll();
        HttpHelper.cancelRequests();
        RequestSender.cancel();
        // Requests are cancelled and the callback is cleared before disconnect(), so the page
        // closes with no listener left registered for it.
        StateController.getInstance().setCallback(null);
        StateController.getInstance().disconnect();
        InsideRecordFragment.closePage(fragment);
    }
}
