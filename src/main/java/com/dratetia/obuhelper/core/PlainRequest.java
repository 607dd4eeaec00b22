/*
 * Request for tag 2, reached through sendPlain. It parses BaseIResponse and takes all behaviour
 * from ObuRequest.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;

/**
 * HTTP调用类：PLAIN
 */
final class PlainRequest extends ObuRequest<BaseIResponse> {

    PlainRequest(Context context, int requestTag, BaseIResponse iResponse, ResponseHandler callback) {
        super(context, requestTag, iResponse, callback);
    }

}
