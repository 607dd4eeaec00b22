/*
 * Loads an img source as a URL and decodes the downloaded stream into a drawable sized to its
 * intrinsic dimensions, returning null on any failure.
 */
package com.dratetia.sdobu.xinlianutils;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.net.URL;

final class UrlImageGetter implements Html.ImageGetter {
    final BaseActivity activity;

    UrlImageGetter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable = null;

        // The download runs on the calling thread; a malformed URL or any I/O error lands in the
        // catch, which returns the still-null drawable.
        try {
            URL url = new URL(source);
            drawable = Drawable.createFromStream(url.openStream(), "");
        } catch (Exception exception) {
            return drawable;
        }
        // the stream may not decode to an image
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
