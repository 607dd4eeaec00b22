/*
 * One-message alert with a single ok button. The constructor inflates the layout, disables cancel
 * on outside touch and wires the button to this dialog. setCallback and setMessage return the
 * dialog for chaining, as in new MessageDialog(ctx).setMessage(text).show(). A click on ok
 * dismisses the dialog, then calls the optional callback.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.resource.ResourceHelper;

/**
 * Single-button alert. The layout uses R constants, while onClick matches the ok id by name.
 */
public final class MessageDialog extends Dialog implements View.OnClickListener {
    /**
     * 确认按钮事件监听
     */
    public interface Callback {
        /**
         * Called after dismiss, on the thread that handled the click.
         */
        void onOk();
    }

    /**
     * 构建对话框
     *
     * @param context 上下文
     */
    public MessageDialog(Context context) {
        //设置弹出层样式
        super(context, R.style.DialogTheme);
        //设置弹出层布局
        setContentView(R.layout.dialog_alert_obu);
        //设置点击其他区域弹层不消失
        setCanceledOnTouchOutside(false);
        //初始化控件
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        // setMessage writes here, so the layout must define dialog_message or setMessage throws
        // NullPointerException.
        this.messageView = (TextView) findViewById(R.id.dialog_message);
        this.okButton = (Button) findViewById(R.id.dialog_ok);
        // This dialog is the button's only click listener, so onClick receives the ok button's
        // clicks.
        this.okButton.setOnClickListener(this);
    }

    /**
     * Assigned in the constructor and written by setTitle.
     */
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    /**
     * Optional; when null, ok only dismisses.
     */
    private Callback callback;

    /**
     * 设置确认按钮事件监听
     *
     * @param callback 事件监听
     */
    public final MessageDialog setCallback(Callback callback) {
        // Returns this so setters can be chained.
        this.callback = callback;
        return this;
    }

    /**
     * 设置提示信息
     *
     * @param message 提示信息
     */
    public final MessageDialog setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }

    /** Shows the title in the dialog's own title view (the theme has no window title). */
    @Override
    public final void setTitle(CharSequence title) {
        // Every setTitle(CharSequence) call ends here, so the text goes to the layout's view
        // instead of a window title.
        this.titleView.setText(title);
    }

    @Override
    public final void onClick(View v) {

        // Only the ok button is given this listener in the constructor, so the else branch only
        // logs.
        if (v.getId() == ResourceHelper.getResourceId(getContext(), "id", "dialog_ok")) {
            // The name lookup yields R.id.dialog_ok when the layout defines it, so ok clicks take
            // this branch.
            Logger.logDebug("MyAlerDialog","ok button is click");
            // Dismissed before the callback runs, so the callback sees the dialog already closed.
            dismiss();
            // The null check lets the dialog be used without a callback.
            if (this.callback != null) this.callback.onOk();
        }else{
            Logger.logDebug("MyAlerDialog","ok button is no click");
        }
    }

}
