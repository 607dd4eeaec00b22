/*
 * Sends upload POSTs on a dedicated client. Each send cancels whatever the previous client still
 * has running, then builds a fresh client with a 60-second timeout and posts through a
 * JsonResponseHandler wrapping the caller's handler and data. Both methods lock the class, so a
 * send and a cancel never interleave.
 */
package com.dratetia.obuhelper.resource;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.a.JsonResponseHandler;
import com.dratetia.common.network.response.callback.ResponseHandler;

/**
 * Sender for uploads: its own client, so HttpHelper's requests and these cancel separately; the
 * handler reports upload progress to the callback.
 */
public final class RequestSender {

    /**
     * Null until the first send and replaced on each one.
     */
    private static AsyncHttpClient client;

    private RequestSender() {
    }

    public static synchronized <T> void send(Context context, String url, RequestParams params, ResponseHandler handler, T data) {
        // Only one upload runs at a time: a new send aborts the earlier one.
        cancel();
        client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(context, url, params, new JsonResponseHandler<T>(context, handler, data));
    }

    public static synchronized void cancel() {
        if (client != null) {
            // The true argument lets requests already in progress be interrupted, not just queued
            // ones.
            client.cancelAllRequests(true);
        }
    }
}
