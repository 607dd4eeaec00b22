/*
 * Describes the OBU check call to BASE_URL plus /userObu/tryBindObu. It sends the OBU id, MAC
 * address and token from an ObuBindRequest, and the reply is parsed into a CommonIResponse.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.bindobu.ObuBindRequest;
import com.dratetia.sdobu.model.request.ApiRequest;

final class TryBindObuRequest extends ApiRequest<CommonIResponse> {

    final ObuBindRequest info;

    TryBindObuRequest(Context context, int code, CommonIResponse response, ResponseHandler callback, ObuBindRequest info) {
        super(context, 9, response, callback);
        this.info = info;

    }

    @Override
    protected String getUrl() {
        return ServerUrls.BASE_URL + "/userObu/tryBindObu";
    }

    @TargetApi(19)
    @Override
    protected RequestParams getParams() {
        // Unlike BindObuRequest, this call sends only three of the ObuBindRequest fields, and the
        // name and id number stay out of it.
        RequestParams params = new RequestParams();
        params.put("obuId", info.getObuId());
        params.put("macAddress", info.getMacAddress());
        params.put("token", info.getToken());

        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
