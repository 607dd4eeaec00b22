/*
 * Describes the password change call to BASE_URL plus /customer/changePassword. It sends the user
 * id, old and new password and token from an UpdateInfoBean, and the reply is parsed into a
 * CommonIResponse.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.user.UpdateInfoBean;
import com.dratetia.sdobu.model.request.ApiRequest;

final class ChangePasswordRequest extends ApiRequest<CommonIResponse> {

    final UpdateInfoBean info;

    ChangePasswordRequest(Context context, int code, CommonIResponse response, ResponseHandler callback, UpdateInfoBean info) {
        super(context, 11, response, callback);
        this.info = info;

    }

    @Override
    protected String getUrl() {
        return ServerUrls.BASE_URL + "/customer/changePassword";
    }

    @TargetApi(19)
    @Override
    protected RequestParams getParams() {
        RequestParams params = new RequestParams();
        // Uses add rather than put. In RequestParams, add appends a value under a key instead of
        // replacing it, which makes no difference here because each key is set once.
        params.add("userId", info.getUserId());
        params.add("oldPassword", info.getOldPassword());
        params.add("newPassword", info.getNewPassword());
        params.add("token", info.getToken());

        return params;
    }

    @Override
    protected int getMethod() {
        return 2;
    }
}
