/*
 * Fills the load-card record list of a LoadCardDetailsActivity from a server reply. On success it
 * stores the total record count, builds a row binder and a list adapter over the returned records,
 * attaches the adapter and refreshes the page info. A failed reply or a failed request shows a
 * message through the wait helper instead.
 */
package com.dratetia.sdobu.ui.activity.business;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.base.MyBaseAdapter;
import com.dratetia.sdobu.model.business.LoadCardWasteIResponse;
import com.dratetia.sdobu.model.business.LoadCardWasteListDto;

final class LoadCardDetailsCallback extends ResponseHandler {
	final LoadCardDetailsActivity activity;

	LoadCardDetailsCallback(LoadCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object response) {
		LoadCardWasteIResponse resp = (LoadCardWasteIResponse) response;
		activity.waitUtils.cancel();
		if(resp.isSuccess()) {
			LoadCardWasteListDto wastes = resp.getData();
			// totalCount is stored before updatePageInfo is called.
			activity.totalCount = wastes.getCount();
			
			// RecordHolder is an inner class of the activity, so it is created through the
			// activity instance; it and the list adapter get the same record list.
			activity.adapter = activity.new RecordHolder(wastes.getLoadCardWastes());
			activity.listAdapter = new MyBaseAdapter<>(activity.getApplicationContext(),
					wastes.getLoadCardWastes(), R.layout.list_item_orderd_record, activity.adapter);
			activity.recordList.setAdapter(activity.listAdapter);
			activity.updatePageInfo();
		} else {
			activity.waitUtils.showMessageAndDismiss("获取圈在信息失败");
		}
	}

	@Override
	public final void onFailure() {
		activity.waitUtils.showMessageAndDismiss("获取圈存信息失败");
	}
}
