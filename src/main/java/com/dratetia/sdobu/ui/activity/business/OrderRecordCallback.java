/*
 * Loads a page of order records into an OrderRecordActivity. On a successful reply it keeps the
 * order list, builds a row binder and list adapter over it, attaches the adapter, registers the
 * activity as the item click handler and updates the page text. A failed reply or request shows a
 * message through the wait helper.
 */
package com.dratetia.sdobu.ui.activity.business;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.base.MyBaseAdapter;
import com.dratetia.sdobu.model.business.BizPayOrderListDto;
import com.dratetia.sdobu.model.business.OrderRecordIResponse;

final class OrderRecordCallback extends ResponseHandler {
    final OrderRecordActivity activity;

    OrderRecordCallback(OrderRecordActivity orderrecordactivity) {
        activity = orderrecordactivity;
    }

    @Override
    public final void onFailure() {
        activity.waitUtils.showMessageAndDismiss("网络连接错误");
    }

    @Override
    public final void onSuccess(Object obj) {
        OrderRecordIResponse orderrecordiresponse = (OrderRecordIResponse) obj;
        activity.waitUtils.cancel();
        if (orderrecordiresponse.isSuccess()) {
            BizPayOrderListDto bizpayorderlistdto = orderrecordiresponse.getData();
            // The activity keeps this list so that its item click handler can look up the tapped
            // order; each reply replaces the list.
            activity.orders = bizpayorderlistdto.getOrderList();
            // OrderItemViewHolder is an inner class, so it is created through the activity
            // instance, and it receives the whole list DTO rather than only the order list.
            activity.adapter = activity.new OrderItemViewHolder(bizpayorderlistdto);
            activity.listAdapter = new MyBaseAdapter<>(activity.getApplicationContext(), bizpayorderlistdto.getOrderList(), R.layout.list_item_orderd_record, activity.adapter);
            activity.listView.setAdapter(activity.listAdapter);
            activity.listView.setOnItemClickListener(activity);
            // totalCount is assigned before updatePageText is called.
            activity.totalCount = bizpayorderlistdto.getCount();
            OrderRecordActivity.updatePageText(activity);
        } else {
            activity.waitUtils.showMessageAndDismiss("获取订单信息失败");
        }
    }
}
