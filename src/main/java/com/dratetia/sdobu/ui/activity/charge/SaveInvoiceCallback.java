/*
 * Logs the result of saving invoice information. A network failure logs one message; a success
 * response logs another only when the parsed bean has no cards, and otherwise nothing is logged.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.model.bean.GetCommonCardJsonBean;

final class SaveInvoiceCallback extends com.dratetia.common.network.response.callback.ResponseHandler
{
	final AddInvoiceActivity activity;

	SaveInvoiceCallback(AddInvoiceActivity addinvoiceactivity)
	{
		super();
		activity = addinvoiceactivity;
	}

	public final void onFailure()
	{
		Logger.logDebug(activity, "\u4FDD\u5B58\u53D1\u7968\u4FE1\u606F\u9519\u8BEF");
	}

	public final void onSuccess(Object obj)
	{
		GetCommonCardJsonBean getcommoncardjsonbean = (GetCommonCardJsonBean)obj;
		if (getcommoncardjsonbean.getCards() == null)
		{
			Logger.logDebug(activity, "\u4FDD\u5B58\u53D1\u7968\u4FE1\u606F\u6210\u529F");
		}
	}
}
