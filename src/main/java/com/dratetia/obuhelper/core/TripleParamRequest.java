package com.dratetia.obuhelper.core;

import android.content.Context;

import com.a.a.a.y;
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
    final String paramOne;
    /** 参数2 */
    final String paramTwo;
    /** 参数3 */
    final String paramThree;
    TripleParamRequest(Context context, int requestTag, BaseIResponse iResponse, ResponseHandler callback, Context applicationContext, int requestId, String paramOne, String paramTwo, String paramThree) {
        super(context, requestTag, iResponse, callback);
        this.appContext = applicationContext;
        this.requestId = requestId;
        this.paramOne = paramOne;
        this.paramTwo = paramTwo;
        this.paramThree = paramThree;
    }

    @Override
    protected y getParams() {
        // The order of paramOne, paramTwo and paramThree must match buildErrorReport's signature.
        return new ParamsBuilder(appContext).buildErrorReport(requestId, paramOne, paramTwo, paramThree);
    }
}
