/*
 * Handles the reply to the pre-charge detail request for PrechargeDetailActivity. A successful
 * response stores the total count, builds the row and list adapters over the returned wastes,
 * attaches them to the list and refreshes paging. A failed request or an unsuccessful response
 * shows an error message and dismisses the wait dialog.
 */
package com.dratetia.sdobu.ui.activity.business;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.base.MyBaseAdapter;
import com.dratetia.sdobu.model.business.PreChargeWasteIResponse;
import com.dratetia.sdobu.model.business.PreChargeWasteListDto;

final class PrechargeDetailCallback extends com.dratetia.common.network.response.callback.ResponseHandler {
    final PrechargeDetailActivity activity;

    PrechargeDetailCallback(PrechargeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * On a network failure the adapters and count keep their previous values, and only the wait
     * message changes.
     */
    @Override
    public final void onFailure() {
        this.activity.waitUtils.showMessageAndDismiss("获取预充值详细信息失败");
    }

    @Override
    public final void onSuccess(Object responseObject) {
        PreChargeWasteIResponse response = (PreChargeWasteIResponse) responseObject;
        // The wait dialog is cancelled before the success check, so it closes whichever branch
        // follows.
        this.activity.waitUtils.cancel();
        if (response.isSuccess()) {
            PreChargeWasteListDto dto = response.getData();
            this.activity.totalCount = dto.getCount();
            // The item adapter and the list adapter share the wastes list from the response.
            // totalCount is set before showPages runs, so the page info sees the new count.
            this.activity.itemAdapter = this.activity.new PrechargeRecordAdapter(dto.getPreChargeWastes());
            this.activity.listAdapter = new MyBaseAdapter(this.activity.getApplicationContext(), dto.getPreChargeWastes(), R.layout.list_item_orderd_record, this.activity.itemAdapter);
            this.activity.cardDetailList.setAdapter(this.activity.listAdapter);
            this.activity.showPages();
            return;
        }
        this.activity.waitUtils.showMessageAndDismiss("获取预充值详细信息失败");
    }
}
