/*
 * Turns an img source written as a decimal resource id into a drawable from the activity's
 * resources.
 */
package com.dratetia.sdobu.xinlianutils;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class ResourceImageGetter implements Html.ImageGetter {
    final BaseActivity activity;

    ResourceImageGetter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Drawable getDrawable(String source) {
        // A source that is not a valid int throws NumberFormatException back to the Html caller.
        int id = Integer.parseInt(source);
        Drawable drawable = activity.getResources().getDrawable(id);
        // Bounds are set to the intrinsic size because a drawable with empty bounds draws nothing
        // inside the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
