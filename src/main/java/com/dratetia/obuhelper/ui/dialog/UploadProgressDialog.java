/*
 * Progress dialog for uploads. The constructor inflates the layout, starts a round progress view
 * at 0 of 100 and wires the ignore button to a ProgressIgnoreClickListener. setProgress and the
 * two text setters update the views, and show resets progress to 0 each time the dialog appears.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.config.SettingsStore;

public final class UploadProgressDialog extends Dialog {
    /**
     * the interface definition for the listener of ignore button clicking
     * event
     */
    public interface IgnoreListener {

        /**
         * called on ignore button is clicked
         */
        void onIgnore();
    }

    /**
     * Taken from the runtime class, which is always this final class.
     */
    private final String tag = this.getClass().getSimpleName();
    /**
     * Package-private for ProgressIgnoreClickListener, which calls it without a null check, so it
     * must be set before ignore can be clicked.
     */
    IgnoreListener listener;    // the listener for ignore button clicks

    /**
     * Target of both setMessage and setText.
     */
    private TextView messageView;

    /**
     * Settings store obtained in the constructor from the dialog's context.
     */
    SettingsStore instance;

    private RoundProgressView progressView;

    /**
     * Package-private so its click listener class can reach it.
     */
    TextView ignoreButton;

    public UploadProgressDialog(Context context) {
        super(context, R.style.Base_Theme_AppCompat_Light_Dialog);
        this.setContentView(R.layout.dialog_notify_process);

        // get view controls
        this.progressView = (RoundProgressView) findViewById(R.id.round_progress_view);
        // RoundProgressView fixes the maximum at 100 whatever the argument, so setProgress takes
        // values from 0 to 100.
        this.progressView.setMaxProgress(100f);
        // Starting at 0 here and again in show keeps a reused dialog from opening with old
        // progress.
        this.progressView.setProgress(0f);
        this.instance = SettingsStore.getInstance(context);
        this.messageView = (TextView) findViewById(R.id.textView_notify);
        this.ignoreButton = (TextView) findViewById(R.id.ignore_btn);
        // Outside touches do not close it; the back key still can, since cancelable keeps its
        // default.
        this.setCanceledOnTouchOutside(false);

        // The click listener receives this dialog, so it can reach the package-private listener
        // field.
        this.ignoreButton.setOnClickListener(new ProgressIgnoreClickListener(this));
    }

    /**
     * Sets the progress for this progress dialog.
     *
     * @param value the progress
     */
    public final void setProgress(float value) {
        // Expects 0..100; larger values show a percentage above 100.
        this.progressView.setProgress(value);
    }

    /**
     * sets the listener for watching on ignore button clicking event
     *
     * @param listener the listener to watch
     */
    public final void setListener(IgnoreListener listener) {
        // Replaces any earlier listener.
        this.listener = listener;
    }

    /**
     * Sets the message text value for this progress dialog.
     *
     * @param msg the new text value for this progress dialog
     */
    public final void setMessage(String msg) {
        this.messageView.setText(msg);
    }

    /**
     * Sets the message text value for this progress dialog.
     *
     * @param text the new text value for this progress dialog
     */
    public final void setText(String text) {
        // Same effect as setMessage.
        this.messageView.setText(text);
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Only delegates to Dialog; declared final so it cannot be overridden.
        super.setOnCancelListener(listener);
    }

    @Override
    public final void show() {
        // Reset after showing, so each showing starts at 0 even if the last run ended higher.
        super.show();
        // Runs after super.show, so the reset applies to the view now on screen.
        this.progressView.setProgress(0f);
    }
}
