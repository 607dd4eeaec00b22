package com.dratetia.obuhelper.resource;

import android.content.Context;

import com.a.a.a.b;
import com.a.a.a.y;
import com.dratetia.common.network.a.JsonResponseHandler;
import com.dratetia.common.network.response.callback.ResponseHandler;

/**
 * Sender for uploads: its own client, so HttpHelper's requests and these cancel separately; the
 * handler reports upload progress to the callback.
 */
public final class RequestSender {

    private static b client;

    private RequestSender() {
    }

    public static synchronized <T> void send(Context context, String url, y params, ResponseHandler handler, T data) {
        cancel();
        client = new b();
        client.a(60000);
        client.a(context, url, params, new JsonResponseHandler<T>(context, handler, data));
    }

    public static synchronized void cancel() {
        if (client != null) {
            client.a(true);
        }
    }
}
