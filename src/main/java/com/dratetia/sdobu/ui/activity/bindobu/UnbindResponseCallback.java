/*
 * Handles the server's reply to the unbind request from the bound-OBU screen. Every reply first
 * cancels the wait timer, and a failure shows a network toast. A successful response with code
 * 0000 opens SelectObuActivity_ and finishes this screen; codes 1000 and 2000 only log, and then
 * shouldReturnResult is set false. An unsuccessful response hands its message to
 * recycleBluetoothToken.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.content.Intent;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class UnbindResponseCallback extends ResponseHandler {
    final ShowBindObuActivity activity;

    UnbindResponseCallback(ShowBindObuActivity activity){
        this.activity = activity;
    }

    /**
     * 解绑OBU请求发送失败
     */
    @Override
    public void onFailure() {
        activity.timeWait.cancel();
        ToastUtils.showToast(activity, "请求失败，请确保网络连接畅通后重试");
    }

    /**
     * 解绑OBU请求发送成功
     */
    @Override
    public void onSuccess(Object o) {
        CommonIResponse result = (CommonIResponse) o;
        activity.timeWait.cancel();
        if(result.isSuccess()){
            String strResult = result.getData();
            // Only 0000 navigates. 1000, 2000 and any other value leave the user on this screen
            // with no toast, only a debug log for the two known codes.
            if(strResult.equals("0000")){//成功
                Logger.logDebug(activity, "OBU解绑成功");
                Intent intent = new Intent();
                intent.setClass(activity, SelectObuActivity_.class);
                activity.startActivity(intent);
                activity.finish();
            }else if(strResult.equals("1000")){
                Logger.logDebug(activity, "OBU解绑失败:OBU错误");
            }else if(strResult.equals("2000")){
                Logger.logDebug(activity, "OBU解绑失败：该用户未绑定OBU");
            }

            // Every successful response, whatever the result code, clears the screen's flag: the
            // OBU no longer counts as bound, so the title bar's return sets no result 1029.
            boolean needRelease = false;
            // This runs after the branch, so on code 0000 it still executes after finish() has
            // been called.
            activity.shouldReturnResult = needRelease;
        }else {
            activity.recycleBluetoothToken(result.getMessage());
        }
    }
}
