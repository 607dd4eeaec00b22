/*
 * Request for the car-information call, with replies parsed as CarInforIResponse. It only passes
 * its arguments to ObuRequest, which supplies the parameters and how the request is sent.
 */
package com.dratetia.obuhelper.core;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.CarInforIResponse;
import com.dratetia.obuhelper.resource.ObuRequest;

/**
 * HTTP调用类：CAR_INFO
 */
final class CarInfoRequest extends ObuRequest<CarInforIResponse> {
    CarInfoRequest(Context context, int requestTag, CarInforIResponse iResponse, ResponseHandler callback) {
        super(context, requestTag, iResponse, callback);
    }
}
