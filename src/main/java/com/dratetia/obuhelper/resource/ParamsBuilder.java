/*
 * Builds the form parameters for activation-server requests. common() always supplies token, obuId
 * and csNumber, and build adds a count on top of it. buildWithFile adds a video's timing keys and
 * file details on top of build, while buildWithMessage and buildErrorReport add message fields on
 * top of common. Each call returns a new RequestParams, so the builders share only the settings
 * store.
 */
package com.dratetia.obuhelper.resource;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.core.RequestDispatcher;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Parameters of the activation server's requests: every request carries the login token (kept in
 * RequestDispatcher.lastRequestTag by BaseFragment.onAttach) and the OBU (obuId, csNumber).
 */
public final class ParamsBuilder {

    /**
     * Source of obuId, csNumber and the per-video start and stop times.
     */
    private final SettingsStore settings;

    public ParamsBuilder(Context context) {
        settings = SettingsStore.getInstance(context);
    }

    private RequestParams common() {
        RequestParams params = new RequestParams();
        // A null token is sent as an empty string, so the key is always present.
        params.put("token", RequestDispatcher.lastRequestTag == null ? "" : RequestDispatcher.lastRequestTag);
        params.put("obuId", settings.getStringOrEmpty("obuId"));
        params.put("csNumber", settings.getStringOrEmpty("csNumber"));
        return params;
    }

    public RequestParams build(int requestTag, int count) {
        // Every tag gets the same four keys; the tag does not change the result.
        RequestParams params = common();
        params.put("count", count);
        return params;
    }

    /**
     * Video count 1 (inside) or 2 (outside) with its name, size and recording times; the upload
     * (request 9) also carries the file itself.
     */
    public RequestParams buildWithFile(int requestTag, int count, File file) {
        RequestParams params = build(requestTag, count);
        // Any count other than 1 picks "second_". For example, count 2 reads "second_starttime"
        // and "second_stoptime", and so does count 0.
        String prefix = count == 1 ? "first_" : "second_";
        params.put("startTime", settings.getStringOrEmpty(prefix + "starttime"));
        params.put("stopTime", settings.getStringOrEmpty(prefix + "stoptime"));
        // With a null file, only the common keys, count and times are sent.
        if (file != null) {
            params.put("fileName", file.getName());
            // Sent as a decimal string of the length in bytes; File.length gives 0 for a missing
            // file.
            params.put("fileSize", String.valueOf(file.length()));
            if (requestTag == 9) {
                try {
                    // RequestParams throws FileNotFoundException for a missing file. The catch
                    // logs it, and the request still goes out with name and size but no file part.
                    params.put("file", file);
                } catch (FileNotFoundException e) {
                    Logger.logDebug(e.getClass().getName(), e.toString());
                }
            }
        }
        return params;
    }

    public RequestParams buildWithMessage(int requestTag, String msg) {
        // Unlike build, this carries no count.
        RequestParams params = common();
        params.put("message", msg);
        return params;
    }

    public RequestParams buildErrorReport(int requestTag, String msg, String errorMsg, String errorTime) {
        // msg, errorMsg and errorTime are put exactly as given.
        RequestParams params = common();
        params.put("message", msg);
        params.put("errorMsg", errorMsg);
        params.put("errorTime", errorTime);
        return params;
    }
}
