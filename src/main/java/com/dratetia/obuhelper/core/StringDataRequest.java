/*
 * Request for tag 1, with replies parsed as StrDataIResponse. It only passes its arguments on, so
 * ObuRequest supplies the parameters and sending.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;

/**
 * HTTP调用类：STRING_DATA
 */
final class StringDataRequest extends ObuRequest<StrDataIResponse> {

    StringDataRequest(Context context, int requestTag, StrDataIResponse iResponse, ResponseHandler callback) {
        super(context, requestTag, iResponse, callback);
    }
}
