/*
 * Request whose parameters are an id and one integer, built by ParamsBuilder.build, with replies
 * parsed as StrDataIResponse. RequestDispatcher uses it for tag 5.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;
import com.dratetia.obuhelper.resource.ParamsBuilder;

/**
 * HTTP调用类：INT_DATA
 */
final class IntDataRequest extends ObuRequest<StrDataIResponse> {

    /** 上下文 */
    final Context appContext;
    /** RequestTag */
    final int     requestId;
    /** 数值 */
    final int count;

    IntDataRequest(Context context, int requestTag, StrDataIResponse iResponse, ResponseHandler callback, Context applicationContext, int requestId, int count) {
        super(context, requestTag, iResponse, callback);
        this.appContext = applicationContext;
        this.requestId = requestId;
        this.count = count;
    }

    @Override
    protected RequestParams getParams() {
        // sendWithArg always dispatches tag 5. For example, sendWithArg(ctx, 2, cb, 7) ends here
        // as build(5, 7).
        return new ParamsBuilder(appContext).build(requestId, count);
    }
}
