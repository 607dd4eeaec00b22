/*
 * Describes the bound-OBU query to BASE_URL plus /userObu/getBoundObu; the reply is a
 * QueryBoundObuIResponse, the type BoundObuCallback casts to.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.model.bindobu.UserSession;
import com.dratetia.sdobu.model.request.ApiRequest;

final class GetBoundObuRequest extends ApiRequest<QueryBoundObuIResponse> {

    final UserSession info;

    GetBoundObuRequest(Context context, int code, QueryBoundObuIResponse response, ResponseHandler callback, UserSession info) {
        super(context, 9, response, callback);
        this.info = info;

    }

    @Override
    protected String getUrl() {
        return ServerUrls.BASE_URL + "/userObu/getBoundObu";
    }

    /**
     * TargetApi only matters to lint, not to what is sent.
     */
    @TargetApi(19)
    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        // The user id from the UserSession is sent under the obuId key, with the token alongside
        // it; these are the only two parameters.
        params.put("obuId", info.getUserId());
        params.put("token", info.getToken());

        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
