/*
 * Queries appUpdate/getLatestVersion with a single fixed form field. It needs no token and no data
 * beyond the context, the response bean and the handler.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.bean.LoadingBean;
import com.dratetia.sdobu.model.request.ApiRequest;

final class LatestVersionRequest extends ApiRequest<LoadingBean> {

	LatestVersionRequest(Context context, int method, LoadingBean iResponse,
                       ResponseHandler responseHandler) {
		super(context, 2, iResponse, responseHandler);
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/appUpdate/getLatestVersion";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para = new RequestParams();
		// The platform value is a constant, so every call sends an identical form and the answer
		// varies only with the server.
		para.add("platform", "Android");
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
