/*
 * Name-based resource lookup through Resources.getIdentifier in the app's own package. It lets
 * code compare against an id found by name rather than by an R constant.
 */
package com.dratetia.obuhelper.resource;

import android.content.Context;

/**
 * Looks resources up by type and name in the app's package (the one resource table that every R
 * class of the app shares).
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /** Returns 0 when no resource of that type and name exists. */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
