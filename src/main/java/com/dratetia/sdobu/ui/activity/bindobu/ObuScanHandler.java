/*
 * Runs UI updates for the OBU selection screen, chosen by Message.what. Code 0 rebuilds the list
 * adapter from obuNames, 1 sends a bind request under a fresh wait timer, and 2 cancels the timer.
 * Code 3 resets the scan and bind buttons, and 4 empties the name list; other codes are ignored.
 * Code 3 is the message SelectObuResponseCallback sends through activity.handler after a 1000 or
 * 2000 reply.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.ScanObuListItemAdapter;
import com.dratetia.sdobu.core.request.BindObuRequests;
import com.dratetia.sdobu.model.bindobu.ObuBindRequest;

final class ObuScanHandler extends Handler {
    final SelectObuActivity activity;
    ObuScanHandler(SelectObuActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if(msg.what==0){
            // Each time, a new adapter is made over the same obuNames list, whereas code 4 reuses
            // activity.obuListAdapter.
            ScanObuListItemAdapter obuListAdapter = new ScanObuListItemAdapter(activity, activity.obuNames);
            activity.obuListView.setAdapter(obuListAdapter);
            Logger.logDebug(activity, "扫描到OBU");
        }else if (msg.what==1){
            // Clears any running wait before the new one starts below.
            activity.timeWait.cancel();
            String obuId = activity.selectedName;
            // The MAC address comes from a static field on SelectObuActivity, while the id comes
            // from the instance's selectedName, set by ObuItemClickListener.
            String obuMacAddress = SelectObuActivity.selectedAddress;
            String token = activity.settings.getString("token_key");
            //开始绑定之后开始计时, 注意回调启动
            activity.timeWait.startWaitThread(10000L, "正在连接服务器", "连接超时");

            // The request carries the selected id, its MAC address and the stored token; the reply
            // goes to activity.requestCallback.
            ObuBindRequest request = new ObuBindRequest();
            request.setObuId(obuId);
            request.setMacAddress(obuMacAddress);
            request.setToken(token);
            //开始尝试绑定
            BindObuRequests.tryBindObu(activity,request, activity.requestCallback);
        }else if(msg.what==2){
            activity.timeWait.cancel();
        }else if(msg.what==3){//绑定成功或者失败之后界面组件的恢复
            // Restores the scan button and returns the bind button to its disabled grey look until
            // another row is tapped.
            activity.searchButton.setText("点击扫描");
            activity.searchButton.setClickable(true);
            activity.bindObuButton.setTextColor(Color.parseColor("#C9C9CA"));
            activity.bindObuButton.setClickable(false);
            activity.bindObuButton.setBackgroundResource(R.drawable.shape_btn_disable);
        }else if(msg.what==4){
            Logger.logDebug(" ", "重新刷新list");
            // The list is cleared in place and the same adapter is reattached, so no old rows stay
            // shown.
            activity.obuNames.clear();
            activity.obuListAdapter.setItems(activity.obuNames);
            activity.obuListView.setAdapter(activity.obuListAdapter);
        }
    }
}
