/*
 * Handles the server's reply to the bind request sent from the OBU selection screen, cancelling
 * the wait timer on both outcomes. On code 0000 it opens BindObuActivity_ with the chosen OBU's id
 * and MAC address, disconnects Bluetooth and finishes. Codes 1000 and 2000 show a toast and post
 * message 3 so the buttons reset, and an unsuccessful response goes to recycleBluetoothToken.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.content.Intent;
import android.os.Message;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class SelectObuResponseCallback extends ResponseHandler {

    final SelectObuActivity activity;

    SelectObuResponseCallback(SelectObuActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure()
    {
        activity.timeWait.cancel();
        ToastUtils.showToast(activity, "请求失败，请确保网络连接畅通后重试");
    }

    @Override
    public void onSuccess(Object obj)
    {
        CommonIResponse response;
        response = (CommonIResponse)obj;
        activity.timeWait.cancel();
        if(response.isSuccess()){
            // Any data value other than the three checked codes does nothing beyond the cancelled
            // timer, and strResutl must be non-null for equals.
            String strResutl = response.getData();
            if(strResutl.equals("0000")){//成功
                // The two extras carry the selection made on this screen, the instance's
                // selectedName and the static selectedAddress, to the next one.
                Intent bindAgain = new Intent();
                bindAgain.setClass(activity, BindObuActivity_.class);
                bindAgain.putExtra("obuIdKey",activity.selectedName);
                bindAgain.putExtra("obuMacAddressKey",SelectObuActivity.selectedAddress);
                activity.startActivity(bindAgain);
                //取消蓝牙连接
                activity.bluetoothApi.disconnect();
                // The Bluetooth link is dropped before this screen finishes; the next screen
                // receives only the id and address.
                activity.finish();
            }else if(strResutl.equals("1000")){
                ToastUtils.showToast(activity, "OBU已被绑定");
                // In ObuScanHandler, what 3 re-enables scanning and disables the bind button, so
                // the user can pick an OBU again.
                Message msgOne = new Message();
                msgOne.what = 3;
                activity.handler.sendMessage(msgOne);
            }else if(strResutl.equals("2000")){
                ToastUtils.showToast(activity, "用户已经绑定了其他OBU");
                Message msgOne = new Message();
                msgOne.what = 3;
                activity.handler.sendMessage(msgOne);
            }
        }else {
            activity.recycleBluetoothToken(response.getMessage());
        }
    }
}
