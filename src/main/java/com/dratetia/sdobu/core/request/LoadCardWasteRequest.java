/*
 * Requests one page of load-card records from bizDetail/getLoadCardWastes, sending the token,
 * offset and limit as form fields. All three are fixed at construction, and
 * BizDetailApi.loadCardWastes always passes 7 as the limit, so each page needs a new request
 * object.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.business.LoadCardWasteIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class LoadCardWasteRequest extends ApiRequest<LoadCardWasteIResponse> {
	final String token;
	final int offset;
	final int limit;

	LoadCardWasteRequest(Context context, int method, LoadCardWasteIResponse iResponse,
                       ResponseHandler responseHandler, String token, int offset, int limit) {
		super(context, 9, iResponse, responseHandler);
		this.token = token;
		this.offset = offset;
		this.limit = limit;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/bizDetail/getLoadCardWastes";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para = new RequestParams();
		para.put("token", token);
		// put with an int stores its decimal text, so an offset of 14 is sent as "14".
		para.put("offset", offset);
		para.put("limit", limit);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
