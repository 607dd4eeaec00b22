/*
 * Handles the first step of paying an order. When a server certificate arrives, it stores the
 * certificate in settings under serverCert and then submits the activity's pay order request with
 * it, with the result going to payOrderCallback. Missing data or a network failure stops the chain
 * with a toast.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.sdobu.core.request.PayApi;
import com.dratetia.sdobu.model.bean.LoadingBean;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class ServerCertCallback extends com.dratetia.common.network.response.callback.ResponseHandler
{
	final AddChargeItemActivity activity;

	ServerCertCallback(AddChargeItemActivity addchargeitemactivity)
	{
		super();
		activity = addchargeitemactivity;
	}

	public final void onFailure()
	{
		ToastUtils.showToast(activity, "\u83B7\u53D6\u670D\u52A1\u5668\u8BC1\u4E66\u5931\u8D25");
	}

	public final void onSuccess(Object obj)
	{
		LoadingBean loadingbean = (LoadingBean)obj;
		if (loadingbean.getData() == null)
		{
			ToastUtils.showToast(activity, "\u83B7\u53D6\u670D\u52A1\u5668\u8BC1\u4E66\u9519\u8BEF");
		} else
		{
			String s = loadingbean.getData().getServerCert();
			activity.settings.put("serverCert", s);
			PayApi.submitPayOrder(activity, activity.payOrderRequest, loadingbean.getData().getServerCert(), activity.payOrderCallback);
		}
	}
}
