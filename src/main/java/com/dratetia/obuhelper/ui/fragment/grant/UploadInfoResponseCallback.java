/*
 * Reacts to the server's answer to one segment's info request. Every outcome is reported in the
 * fragment's upload progress dialog; none opens a new dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.d.CommonUtils;

import org.json.JSONException;

/**
 * Info step for one segment. On success, uploadVideoData continues with the same segment index.
 */
final class UploadInfoResponseCallback extends ResponseHandler {
    final UploadVideoFragment fragment;
    final int            segmentIndex;

    UploadInfoResponseCallback(final UploadVideoFragment fragment, final int segmentIndex) {
        this.fragment = fragment;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public final void onSuccess(final Object o) {
        final BaseIResponse baseIResponse = (BaseIResponse) o;
        if (baseIResponse.isSuccess()) {
            Logger.logDebug(this.fragment.TAG, "upload info success");
            UploadVideoFragment.uploadVideoData(this.fragment, this.segmentIndex);
        }
        else {
            // If the flag is cleared, the cache is kept and the dialog only shows the server
            // message. The two error paths below behave differently.
            this.fragment.uploadProgressDialog.setText(baseIResponse.getMessage());
        }
    }

    @Override
    public final void onMessage(final String message) throws JSONException {
        // After the base handling, a reply that arrives here counts as an error. If the device is
        // connected the text is "网络异常", otherwise "网络已断开". Either way the video cache is cleared
        // before the text is set.
        super.onMessage(message);
        String text;
        if (CommonUtils.isNetworkConnected(this.fragment.getActivity())) {
            text = "网络异常";
        }
        else {
            text = "网络已断开";
        }
        UploadVideoFragment.clearVideoCache();
        this.fragment.uploadProgressDialog.setText(text);
    }

    @Override
    public final void onFailure() {
        // Makes the same text choice and clears the cache as onMessage, for a request that failed
        // outright.
        String text;
        if (CommonUtils.isNetworkConnected(this.fragment.getActivity())) {
            text = "网络异常";
        }
        else {
            text = "网络已断开";
        }
        UploadVideoFragment.clearVideoCache();
        this.fragment.uploadProgressDialog.setText(text);
    }
}
