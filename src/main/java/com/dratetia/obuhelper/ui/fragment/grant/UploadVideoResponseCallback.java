/*
 * Handles the reply to sending one segment's video data and reports upload progress. Uploads
 * chain, so segment 1 must succeed before segment 2 is sent. A rejected upload cancels the
 * progress dialog, shows the server message and calls notifyHandler. Message or transport errors
 * clear the video cache and show a text that depends on connectivity.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.d.CommonUtils;

import org.json.JSONException;

final class UploadVideoResponseCallback extends ResponseHandler {
    final UploadVideoFragment fragment;
    final int            segmentIndex;

    UploadVideoResponseCallback(final UploadVideoFragment fragment, final int segmentIndex) {
        this.fragment = fragment;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public final void onSuccess(final Object o) {
        final BaseIResponse baseIResponse = (BaseIResponse) o;
        // The success line is logged before the flag is checked, so it also appears for a rejected
        // upload.
        Logger.logDebug(this.fragment.TAG, "upload video success");
        if (baseIResponse.isSuccess()) {
            // Segment 1 succeeded, so uploadSecondFile sends segment 2; any other index is treated as
            // the last segment.
            if (this.segmentIndex == 1) {
                UploadVideoFragment.uploadSecondFile(this.fragment, 2);
                return;
            }
            this.fragment.uploadProgressDialog.cancel();
            Logger.logDebug(this.fragment.TAG, "上传成功");
            this.fragment.showConfirmDialog("视频上传成功，请等待审核完成后，继续激活", new UploadSuccessRunnable(this));
        }
        else {
            this.fragment.uploadProgressDialog.cancel();
            this.fragment.uploadProgressDialog.setText(baseIResponse.getMessage());
            UploadVideoFragment.notifyHandler(this.fragment);
        }
    }

    @Override
    public final void onMessage(final String message) throws JSONException {
        // If the network is up, the text asks the user to upload again; if it is down, it says the
        // network is disconnected. The cache is cleared in both cases before the text is shown.
        super.onMessage(message);
        String text;
        if (CommonUtils.isNetworkConnected(this.fragment.getActivity())) {
            text = "上传视频失败，请重新上传";
        }
        else {
            text = "网络已断开";
        }
        UploadVideoFragment.clearVideoCache();
        this.fragment.uploadProgressDialog.setText(text);
    }

    @Override
    public final void onFailure() {
        // Gives the same texts and clears the cache as onMessage, for a request that failed
        // outright.
        String text;
        if (CommonUtils.isNetworkConnected(this.fragment.getActivity())) {
            text = "上传视频失败，请重新上传";
        }
        else {
            text = "网络已断开";
        }
        UploadVideoFragment.clearVideoCache();
        this.fragment.uploadProgressDialog.setText(text);
    }

    @Override
    public final void onProgress(final int bytesWritten, final int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Percent is bytesWritten / totalSize × 100 in float, so 512 of 2048 gives 25.0. A totalSize
        // of 0 yields NaN or infinity, which the range check rejects.
        final float percent = bytesWritten * 1.0f / totalSize * 100.0f;
        // The label names the current segment: with segmentIndex 2 it reads "正在上传第2段视频". It is
        // refreshed on every progress call, even when the percent fails the range check.
        this.fragment.uploadProgressDialog.setMessage("正在上传第" + this.segmentIndex + "段视频");
        if (percent > 0.0f && percent <= 100.0f) {
            this.fragment.uploadProgressDialog.setProgress(percent);
        }
    }
}
