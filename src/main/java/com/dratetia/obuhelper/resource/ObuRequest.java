/*
 * Activation-server request built from a tag. The tag indexes PATHS to form the URL and
 * ParamsBuilder supplies the parameters. execute then sends the request with the given callback
 * and response object, choosing the sender by getMethod.
 */
package com.dratetia.obuhelper.resource;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.network.request.BaseRequest;
import com.dratetia.common.network.response.callback.ResponseHandler;

/**
 * Request of the activation server: the URL comes from the request tag (table below), the
 * parameters from ParamsBuilder, and the reply is parsed into the response object given.
 * Method 0 GET, 1 POST, 2 multipart POST with progress (RequestSender).
 */
public class ObuRequest<T> extends BaseRequest<T> {

    /** Paths of the activation service under the server address, by request tag 0-9. */
    private static final String[] PATHS = {
            "/OBU/ws/obuActivate/activated",     // 0 激活成功上报
            "/OBU/ws/obuActivate/status",        // 1 OBU状态
            "/OBU/ws/obuActivate/deactivate",    // 2 反激活/重置
            "/OBU/ws/obuActivate/activationCode",// 3 激活码
            "/OBU/ws/obuActivate/carInfo",       // 4 车辆信息
            "/OBU/ws/obuActivate/flashId",       // 5 闪灯ID
            "/OBU/ws/obuActivate/errorReport",   // 6 错误报告
            "/OBU/ws/obuActivate/message",       // 7 消息
            "/OBU/ws/obuActivate/videoInfo",     // 8 视频信息
            "/OBU/ws/obuActivate/videoUpload"};  // 9 视频上传

    /**
     * Passed on to ParamsBuilder and to the HTTP senders.
     */
    private final Context context;
    /**
     * Must be 0-9 because it indexes PATHS; any other value makes getUrl throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int requestTag;
    /**
     * Response object handed to the sender as the parse target and returned by getData.
     */
    private final T data;
    /**
     * Raw type, so returning it from getCallback as ResponseHandler<T> is an unchecked conversion.
     */
    private final ResponseHandler callback;

    public ObuRequest(Context context, int requestTag, T iResponse, ResponseHandler callback) {
        this.context = context;
        this.requestTag = requestTag;
        this.data = iResponse;
        this.callback = callback;
    }

    /** "server.address" (host:port) is read on every call, so a stand-in started later is used. */
    @Override
    protected String getUrl() {
        // The property value goes in unchanged after the scheme, so it must carry any port itself.
        // For example, tag 4 appends the carInfo path.
        return "http://" + System.getProperty("server.address", "203.0.113.4") + PATHS[requestTag];
    }

    @Override
    protected RequestParams getParams() {
        // Always uses build with count 0, so every request from this class carries token, obuId,
        // csNumber and count.
        return new ParamsBuilder(context).build(requestTag, 0);
    }

    @Override
    protected int getMethod() {
        // Fixed at 1, so execute takes the HttpHelper.post branch for every tag.
        return 1;
    }

    @Override
    protected ResponseHandler<T> getCallback() {
        return callback;
    }

    @Override
    protected T getData() {
        return data;
    }

    public void execute() {
        // getUrl is evaluated again for the send itself, so the property is read twice per
        // execute.
        Logger.logInfo("ObuRequest", "request url : " + getUrl());
        if (getMethod() == 0) {
            HttpHelper.get(context, getUrl(), getParams(), callback, data);
        } else if (getMethod() == 1) {
            HttpHelper.post(context, getUrl(), getParams(), callback, data);
        } else {
            RequestSender.send(context, getUrl(), getParams(), callback, data);
        }
    }
}
