/*
 * Request that carries an id, a number and a file. getParams passes all three to
 * ParamsBuilder.buildWithFile, and everything else, including how the request is sent, comes from
 * ObuRequest.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;
import com.dratetia.obuhelper.resource.ParamsBuilder;

import java.io.File;

/**
 * HTTP调用类：FILE_INT
 */
final class FileIntRequest extends ObuRequest<BaseIResponse> {

    /** 上下文 */
    final Context appContext;
    /** RequestTag */
    final int     requestId;
    /** 数值 */
    final int count;
    /** 文件 */
    final File file;

    FileIntRequest(Context context, int requestTag, BaseIResponse iResponse, ResponseHandler callback, Context applicationContext, int requestId, int i, File file) {
        super(context, requestTag, iResponse, callback);
        this.appContext = applicationContext;
        this.requestId = requestId;
        this.count = i;
        this.file = file;
    }

    @Override
    protected RequestParams getParams() {
        // A new ParamsBuilder is made on each call. RequestDispatcher passes its tag as requestId,
        // so for tag 8 both values are 8.
        return new ParamsBuilder(appContext).buildWithFile(requestId, count, file);
    }
}
