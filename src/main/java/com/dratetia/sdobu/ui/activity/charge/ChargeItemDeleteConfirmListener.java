/*
 * Acts on the answer from the delete confirmation dialog for one charge order row. On confirm it
 * removes the row from orderDetails, resizes the list view, binds a fresh adapter, pushes the list
 * into the pay order request and saves it. When that leaves the list empty, it shows the warning
 * layout, clears the stored details and disables submit. On cancel it only logs the card number.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.ui.dialog.ConfirmDialog;
import com.dratetia.sdobu.adapter.OrderListAdapter;
import com.dratetia.sdobu.model.charge.OrderDetailBean;

final class ChargeItemDeleteConfirmListener
	implements ConfirmDialog.ResultListener
{
	final AddChargeItemActivity activity;
	final OrderDetailBean bean;
	final int position;

	ChargeItemDeleteConfirmListener(AddChargeItemActivity addchargeitemactivity, OrderDetailBean orderdetailbean, int i)
	{
		activity = addchargeitemactivity;
		bean = orderdetailbean;
		position = i;
	}

	public final void onResult(boolean flag)
	{
		if (flag)
		{
			Logger.logDebug(activity, (new StringBuilder()).append("\u786E\u8BA4\u5220\u9664\u8BA2\u5355\u9009\u9879[card]").append(bean.getCardNo()).toString());
			// position is the index captured when the popup opened, so it must still match the
			// list at the moment of confirmation.
			activity.orderDetails.remove(position);
			android.view.ViewGroup.LayoutParams layoutparams = activity.orderListView.getLayoutParams();
			// Height is capped at 400 dp from five rows up and is otherwise 80 dp per row, e.g. 3
			// rows give 240 dp and 0 rows give 0.
			if (activity.orderDetails.size() >= 5)
			{
				layoutparams.height = AddChargeItemActivity.dipToPx(activity, 400F);
			} else
			{
				layoutparams.height = AddChargeItemActivity.dipToPx(activity, 80 * activity.orderDetails.size());
			}
			OrderListAdapter orderlistadapter = new OrderListAdapter(activity, activity.orderDetails);
			activity.orderListView.setAdapter(orderlistadapter);
			activity.payOrderRequest.setOrderDetailList(activity.orderDetails);
			activity.saveOrderDetail();
			if (activity.orderDetails.size() <= 0)
			{
				activity.orderListLayout.setVisibility(View.GONE);
				activity.warnListLayout.setVisibility(View.VISIBLE);
				AddChargeItemActivity.clearOrderDetail(activity);
				activity.disableSubmitButton();
			}
		} else
		{
			Logger.logDebug(activity, (new StringBuilder()).append("\u53D6\u6D88\u5220\u9664\u8BA2\u5355\u9009\u9879[card]").append(bean.getCardNo()).toString());
		}
	}
}
