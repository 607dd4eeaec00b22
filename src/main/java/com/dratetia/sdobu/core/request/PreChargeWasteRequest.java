/*
 * Requests one page of pre-charge records from bizDetail/getPreChargeWastes, sending the token,
 * offset and limit fixed at construction, in the same way as LoadCardWasteRequest.
 * BizDetailApi.getPreChargeWastes always passes 7 as the limit, so paging means building a new
 * request with a new offset.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.business.PreChargeWasteIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

final class PreChargeWasteRequest extends ApiRequest<PreChargeWasteIResponse> {
	final String token;
	final int offset;
	final int limit;

	PreChargeWasteRequest(Context context, int method, PreChargeWasteIResponse iResponse,
                       ResponseHandler responseHandler, String token, int offset, int limit) {
		super(context, 9, iResponse, responseHandler);
		this.token = token;
		this.offset = offset;
		this.limit = limit;
	}

	@Override
	protected final String getUrl() {
		return ServerUrls.BASE_URL+"/bizDetail/getPreChargeWastes";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para = new RequestParams();
		para.put("token", token);
		// The ints become decimal text through put, so offset 0 and limit 7 send "0" and "7".
		para.put("offset", offset);
		para.put("limit", limit);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

}
