/*
 * Posts obuId, token and macAddress, all read from an ObuBindRequest, to userObu/unbindObu, and
 * binds the reply to CommonIResponse. Unlike most requests in this package, the token comes from
 * the bean rather than from a separate argument.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.bindobu.ObuBindRequest;
import com.dratetia.sdobu.model.request.ApiRequest;

final class UnbindObuRequest extends ApiRequest<CommonIResponse> {
    final ObuBindRequest obuInfo;

    UnbindObuRequest(Context context, int method, CommonIResponse iResponse,
                   ResponseHandler responseHandler, ObuBindRequest obuInfo) {
        super(context, 9, iResponse, responseHandler);
        this.obuInfo = obuInfo;
    }

    @Override
    protected final String getUrl() {
        return ServerUrls.BASE_URL+"/userObu/unbindObu";
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected final RequestParams getParams() {
        RequestParams para = new RequestParams();
        // All three getters are called when the form is built, so the bean must still hold the
        // right values when the request runs, not only at construction.
        para.put("obuId", obuInfo.getObuId());
        para.put("token", obuInfo.getToken());
        para.put("macAddress", obuInfo.getMacAddress());
        return para;
    }

    @Override
    protected final int getMethod() {
        return 2;
    }

}
