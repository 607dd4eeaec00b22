/*
 * Wrapper that shows, hides and relabels a loading dialog. Each public method forwards to a
 * private Dialog subclass held in a single field.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.widget.TextView;

/**
 * 提示对话框
 */
@SuppressLint("InflateParams")
public final class LoadingDialog {

    private static final class LoadingView extends Dialog {

        private TextView messageView;

        public final void setMessage(String msg) {
            messageView.setText(msg);
        }

        protected LoadingView() {
            super(null);
        }
    }

    private LoadingView dialog;

    public final void setMessage(String msg) {
        this.dialog.setMessage(msg);
    }

    public final boolean isShowing() {
        return this.dialog.isShowing();
    }

    /**
     * 显示对话框
     */
    public final void show() {
        // A dialog that is already showing is dismissed first and then shown again.
        if (dialog.isShowing()) dismiss();
        dialog.show();
    }

    /**
     * 隐藏对话框
     */
    public final void dismiss() {
        // Guarded by isShowing, so dismiss() may be called when nothing is on screen.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
