/*
 * After the user confirms the unbind dialog, starts the activity's wait timer and sends a request.
 * The request is built from the OBU id and MAC address shown on screen plus the stored token.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.content.DialogInterface;

import com.dratetia.sdobu.model.bindobu.ObuBindRequest;
import com.dratetia.sdobu.core.request.BindObuRequests;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {

    final ShowBindObuActivity activity;
    UnbindConfirmListener(ShowBindObuActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //解绑obu
        activity.timeWait.startWaitThread(10000L, "正在请求服务器", "请求超时");
        ObuBindRequest request = new ObuBindRequest();

        // The id and address are read from the activity's text views at click time, so they are
        // whatever those views display when the dialog is confirmed.
        String obuId = activity.obuIdView.getText().toString();
        String macAddress = activity.obuAddrView.getText().toString();
        String token = activity.settings.getString("token_key");
        request.setObuId(obuId);
        request.setMacAddress(macAddress);
        request.setToken(token);

        // The timer is started before sending, so the reply handler can cancel it on either
        // outcome; the reply goes to activity.requestCallback.
        BindObuRequests.checkObu(activity,request, activity.requestCallback);
    }
}
