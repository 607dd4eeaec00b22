/*
 * Confirm dialog with a title, a message and OK and cancel buttons. The Builder collects optional
 * texts and a result listener, and build() passes them to the private constructor. That
 * constructor creates a Dialog subclass and applies each option to it. show() displays that
 * dialog. A click on either button reports true or false to the listener, then dismisses the
 * dialog.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetia.obuhelper.resource.ResourceHelper;

/**
 * 确认对话框
 */
public final class ConfirmDialog {
    /**
     * Title and button texts replace the layout's own texts only when they are non-null. The
     * message is applied even when it is null, so a builder without setMessage passes null to the
     * message view.
     */
    private ConfirmDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, String title, String message, String okText, String cancelText, ResultListener listener) {
        //初始化对话框
        this.dialog = new ConfirmView(context, this);
        this.dialog.setCancelable(cancelable);
        this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (title != null) this.dialog.setTitleText(title);
        if (okText != null) this.dialog.setOkText(okText);
        if (cancelText != null) this.dialog.setCancelText(cancelText);
        this.dialog.setMessage(message);
        this.dialog.setListener(listener);
    }

    /**
     * 显示对话框
     */
    public final void show() {
        // The same Dialog instance backs every call, so show() after a dismissal shows it again
        // with the same texts and listener.
        this.dialog.show();
    }

    /**
     * Assigned once in the constructor. Every setter and show() act on this one dialog.
     */
    private ConfirmView dialog;
    /**
     * Dialog that is its own click handler for both buttons. The theme, layout and views are
     * looked up through ResourceHelper by type and name strings rather than by generated R
     * constants.
     */
    private static final class ConfirmView extends Dialog implements View.OnClickListener {
        private TextView titleView;
        private TextView messageView;
        private Button okButton;
        private Button cancelButton;
        private ResultListener listener;
        private ConfirmDialog owner;

        public ConfirmView(Context context, ConfirmDialog owner) {
            super(context, ResourceHelper.getResourceId(context, "style", "DialogTheme"));
            // The layout must be set before any findViewById call. Otherwise the lookups below
            // find no views and the setOnClickListener calls fail.
            setContentView(ResourceHelper.getResourceId(context, "layout", "dialog_confirm_obu"));
            this.titleView = (TextView) findViewById(ResourceHelper.getResourceId(context, "id", "dialog_title"));
            this.messageView = (TextView) findViewById(ResourceHelper.getResourceId(context, "id", "dialog_message"));
            this.okButton = (Button) findViewById(ResourceHelper.getResourceId(context, "id", "dialog_ok"));
            this.okButton.setOnClickListener(this);
            this.cancelButton = (Button) findViewById(ResourceHelper.getResourceId(context, "id", "dialog_cancel"));
            this.cancelButton.setOnClickListener(this);
            this.owner = owner;
        }

        /**
         * 设置结果监听
         *
         * @param listener 结果监听
         */
        public final void setListener(ResultListener listener) {
            this.listener = listener;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         */
        public final void setTitleText(String title) {
            this.titleView.setText(title);
        }

        /**
         * 设置提示信息
         *
         * @param msg 提示信息
         */
        public final void setMessage(String msg) {
            this.messageView.setText(msg);
        }

        /**
         * 设置确定按钮文本
         *
         * @param text 按钮文本
         */
        public final void setOkText(String text) {
            this.okButton.setText(text);
        }

        /**
         * 设置取消按钮文本
         *
         * @param text 按钮文本
         */
        public final void setCancelText(String text) {
            this.cancelButton.setText(text);
        }

        @Override
        public final void onClick(View v) {
            // The result is true only when the clicked view's id equals the id resolved for
            // dialog_ok. A click on cancel gives false. With no listener set, the click only
            // dismisses.
            if (listener != null)
                listener.onResult(v.getId() == ResourceHelper.getResourceId(getContext(), "id", "dialog_ok"));
            // Dismissal follows every button click, after the listener has returned.
            this.dismiss();
        }
    }

    /**
     * 确认对话框结果监听
     */
    public interface ResultListener {
        /**
         * 对话框结果回调
         *
         * @param ok true(确认)|false(取消)
         */
        void onResult(boolean ok);
    }

    /**
     * 构建器
     */
    public static final class Builder {

        private final Context context;
        private String title;
        private String message;
        private String okText;
        private String cancelText;
        private ResultListener listener;
        /**
         * No builder method changes these two defaults, so every dialog built here can be
         * cancelled with back but not by touching outside it.
         */
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置结果监听
         *
         * @param listener 结果监听
         * @return 构建器
         */
        public final Builder setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null title, the default, leaves the layout's own title text in place.
         */
        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 创建对话框
         *
         * @return 确认对话框
         */
        public final ConfirmDialog build() {
            // Each call constructs and inflates a new dialog from the current field values, so one
            // builder can produce several dialogs.
            return new ConfirmDialog(context, cancelable, canceledOnTouchOutside, title, message, okText, cancelText, listener);
        }

        /**
         * 设置提示信息
         *
         * @param message 提示信息
         * @return 构建器
         */
        public final Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置确定按钮文本
         *
         * @param text 按钮文本
         * @return 构建器
         */
        public final Builder setOkText(String text) {
            this.okText = text;
            return this;
        }

        /**
         * 设置取消按钮文本
         *
         * @param text 按钮文本
         * @return 构建器
         */
        public final Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }


    }
}
