/*
 * Request for tag 0, reached through sendBasic. It parses BaseIResponse and adds nothing beyond
 * passing on its constructor arguments.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;

/**
 * HTTP调用类：SIMPLE
 */
final class SimpleRequest extends ObuRequest<BaseIResponse> {

    SimpleRequest(Context context, int requestTag, BaseIResponse iResponse, ResponseHandler callback) {
        super(context, requestTag, iResponse, callback);
    }
}
