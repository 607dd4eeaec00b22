package com.dratetia.obuhelper.resource;

import android.content.Context;

import com.a.a.a.y;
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

    private final SettingsStore settings;

    public ParamsBuilder(Context context) {
        settings = SettingsStore.getInstance(context);
    }

    private y common() {
        y params = new y();
        params.a("token", RequestDispatcher.lastRequestTag == null ? "" : RequestDispatcher.lastRequestTag);
        params.a("obuId", settings.getStringOrEmpty("obuId"));
        params.a("csNumber", settings.getStringOrEmpty("csNumber"));
        return params;
    }

    public y build(int requestTag, int count) {
        y params = common();
        params.a("count", count);
        return params;
    }

    /**
     * Video count 1 (inside) or 2 (outside) with its name, size and recording times; the upload
     * (request 9) also carries the file itself.
     */
    public y buildWithFile(int requestTag, int count, File file) {
        y params = build(requestTag, count);
        String prefix = count == 1 ? "first_" : "second_";
        params.a("startTime", settings.getStringOrEmpty(prefix + "starttime"));
        params.a("stopTime", settings.getStringOrEmpty(prefix + "stoptime"));
        if (file != null) {
            params.a("fileName", file.getName());
            params.a("fileSize", String.valueOf(file.length()));
            if (requestTag == 9) {
                try {
                    params.a("file", file);
                } catch (FileNotFoundException e) {
                    Logger.logDebug(e.getClass().getName(), e.toString());
                }
            }
        }
        return params;
    }

    public y buildWithMessage(int requestTag, String msg) {
        y params = common();
        params.a("message", msg);
        return params;
    }

    public y buildErrorReport(int requestTag, String msg, String errorMsg, String errorTime) {
        y params = common();
        params.a("message", msg);
        params.a("errorMsg", errorMsg);
        params.a("errorTime", errorTime);
        return params;
    }
}
