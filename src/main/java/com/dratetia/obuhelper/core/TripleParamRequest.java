/*
 * Request whose parameters are an id and three strings, passed in order to
 * ParamsBuilder.buildErrorReport, with replies parsed as BaseIResponse. RequestDispatcher uses it
 * for tag 6.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;
import com.dratetia.obuhelper.resource.ParamsBuilder;

/**
 * HTTP调用类：TRIPLE_PARAM
 */
final class TripleParamRequest extends ObuRequest<BaseIResponse> {

    /** 上下文 */
    final Context appContext;
    /** RequestTag */
    final int     requestId;
    /** 参数1 */
    final String message;
    /** 参数2 */
    final String errorMsg;
    /** 参数3 */
    final String errorTime;
    TripleParamRequest(Context context, int requestTag, BaseIResponse iResponse, ResponseHandler callback, Context applicationContext, int requestId, String message, String errorMsg, String errorTime) {
        super(context, requestTag, iResponse, callback);
        this.appContext = applicationContext;
        this.requestId = requestId;
        this.message = message;
        this.errorMsg = errorMsg;
        this.errorTime = errorTime;
    }

    /**
     * RequestDispatcher builds this request with null for message, errorMsg and errorTime. All
     * three nulls therefore reach buildErrorReport, whatever strings dispatch itself received.
     */
    @Override
    protected RequestParams getParams() {
        // The order of message, errorMsg and errorTime must match buildErrorReport's signature.
        return new ParamsBuilder(appContext).buildErrorReport(requestId, message, errorMsg, errorTime);
    }
}
