/*
 * Handles the server's reply to a bind request sent from the bind activity. Either outcome first
 * cancels the activity's wait timer. A failure shows a network toast. A successful response
 * branches on its data code: 0000 opens the bound-OBU screen, and 1000 and 2000 each show their
 * own toast. An unsuccessful response hands its message to recycleBluetoothToken.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

/**
 * 给服务器主动发送绑定obu消息之后,收到的消息的处理
 */
final class BindObuResponseCallback extends ResponseHandler {
    BindObuActivity activity;
    BindObuResponseCallback(BindObuActivity activity){
        this.activity = activity;
    }
    /**
     * 给服务器发送Obu绑定的请求，请求失败
     */
    @Override
    public void onFailure() {
        activity.timeWait.cancel();
        ToastUtils.showToast(activity,"请求失败，请确保网络连接畅通后重试");
    }

    /**
     * 给服务器发送Obu绑定的请求，请求成功执行回调
     */
    @Override
    public void onSuccess(Object o) {
        CommonIResponse response = (CommonIResponse) o;
        activity.timeWait.cancel();
        if (response.isSuccess()){
            // result must be non-null, since equals is called on it. Any value other than the
            // three checked codes falls through with no toast and no navigation.
            String result = response.getData();

            if(result.equals("0000")){//绑定成功
                /**
                 * 绑定OBU 成功的回调
                 */
                activity.startShowBindObuActivity();
            }else if(result.equals("1000")){//已绑定过
                ToastUtils.showToast(activity, "OBU已被绑定");
            }else if(result.equals("2000")){//用户已经绑定了其他OBU
                ToastUtils.showToast(activity, "用户已经绑定了其他OBU");
            }
        }else {
            activity.recycleBluetoothToken(response.getMessage());
        }
    }
}
