package com.dratetia.obuhelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.config.SettingsStore;

public final class NotifyDialog extends Dialog {

    /**
     * Package-private so NotifyIgnoreClickListener can read it; null means the ignore button only
     * closes the dialog.
     */
    IgnoreListener listener;    // the listener for ignore button clicks
    /**
     * Also read by BackKeyListener as its log tag.
     */
    final String tag = this.getClass().getSimpleName();
    private TextView messageView;
    SettingsStore instance;
    TextView ignoreButton;

    public NotifyDialog(Context context) {
        super(context, R.style.Base_Theme_AppCompat_Light_Dialog);
        this.setContentView(R.layout.dialog_notify);

        this.instance = SettingsStore.getInstance(context);

        // get view controls
        this.messageView = (TextView) findViewById(R.id.textView_notify);
        this.ignoreButton = (TextView) findViewById(R.id.ignore_btn);
        // Outside touches never close it, and BackKeyListener consumes the back key, so only the
        // ignore button dismisses it.
        this.setCanceledOnTouchOutside(false);

        this.ignoreButton.setOnClickListener(new NotifyIgnoreClickListener(this));
        this.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * the interface definition for the listener of ignore button clicking event
     *
     */
    public interface IgnoreListener {

        /**
         * called on ignore button is clicked
         */
        void onIgnore();
    }

    /**
     * Hides the "IGNORE" button.
     */
    public final void hideIgnoreButton() {
        // GONE also removes the button's space from the layout.
        this.ignoreButton.setVisibility(View.GONE);
    }

    /**
     * set the listener for ignore button click event interest
     *
     * @param listener the listener to watching
     */
    public final void setListener(IgnoreListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the message text value for this dialog.
     *
     * @param msg the new text value for this dialog
     */
    public final void setMessage(String msg) {
        this.messageView.setText(msg);
    }

    /**
     * Same behaviour as Dialog's; the override only makes the method final.
     */
    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }
}
