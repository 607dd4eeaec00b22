/*
 * Request that builds the same id, number and file parameters as FileIntRequest. It overrides
 * getMethod to return 2, and it overrides execute to send through RequestSender.send with the URL,
 * parameters, callback and data taken from this object.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;
import com.dratetia.obuhelper.resource.ParamsBuilder;
import com.dratetia.obuhelper.resource.RequestSender;

import java.io.File;

/**
 * HTTP调用类：FILE_UPLOAD
 */
final class FileUploadRequest extends ObuRequest<BaseIResponse> {

    /** 上下文 */
    final Context appContext;
    /** RequestTag */
    final int     requestId;
    /** 数值 */
    final int     count;
    /** 文件 */
    final File file;

    FileUploadRequest(Context context, int requestTag, BaseIResponse iResponse, ResponseHandler callback, Context applicationContext, int requestId, int count, File file) {
        super(context, requestTag, iResponse, callback);
        this.appContext = applicationContext;
        this.requestId = requestId;
        this.count = count;
        this.file = file;
    }

    @Override
    protected RequestParams getParams() {
        return new ParamsBuilder(appContext).buildWithFile(requestId, count, file);
    }

    @Override
    protected int getMethod() {
        return 2;
    }

    @Override
    public void execute() {
        // getParams runs on every execute, so each send builds a fresh parameter set that includes
        // the file. RequestDispatcher reaches this class for tag 9.
        RequestSender.send(appContext, getUrl(), getParams(), getCallback(), getData());
    }
}
