/*
 * Builds the same id and message parameters as TextDataRequest but parses replies as
 * BaseIResponse. RequestDispatcher uses it for tag 7.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;
import com.dratetia.obuhelper.resource.ParamsBuilder;

/**
 * HTTP调用类：TEXT
 */
final class TextRequest extends ObuRequest<BaseIResponse> {

    /** 上下文 */
    final Context appContext;
    /** RequestTag */
    final int requestId;
    /** 消息 */
    final String text;
    TextRequest(Context context, int requestTag, BaseIResponse iResponse, ResponseHandler callback, Context applicationContext, int requestId, String msg) {
        super(context, requestTag, iResponse, callback);
        this.appContext = applicationContext;
        this.requestId = requestId;
        this.text = msg;
    }

    @Override
    protected RequestParams getParams() {
        // The dispatcher always passes null as text for tag 7, so buildWithMessage receives (7,
        // null).
        return new ParamsBuilder(appContext).buildWithMessage(requestId, text);
    }
}
