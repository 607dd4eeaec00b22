/*
 * Shows a short custom toast, centred vertically, with a message. The layout and text view are
 * looked up by name on each call, and any previous toast is cancelled first.
 */
package com.dratetia.obuhelper.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetia.obuhelper.resource.ResourceHelper;

/**
 * 提示框
 */
public final class Toaster {
    /**
     * Holds the last toast shown, so the next call can cancel it and a new message replaces the
     * old one instead of queueing behind it.
     */
    private static Toast toast;

    /**
     * 显示一个提示
     *
     * @param context 上下文
     * @param msg     提示信息
     */
    public static void show(Context context, String msg) {
        //获取结果提示框
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so a fresh view is built for every call.
        View contentView = inflater.inflate(ResourceHelper.getResourceId(context, "layout", "toast_layout_sdk"), null);
        TextView messageView = (TextView) contentView.findViewById(ResourceHelper
                .getResourceId(context, "id", "toast_message_sdk"));
        messageView.setText(msg);

        if (toast != null) toast.cancel();  //取消之前的提示框
        toast = new Toast(context);
        // Centred vertically with zero x and y offsets.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(contentView);
        toast.show();
    }
}
