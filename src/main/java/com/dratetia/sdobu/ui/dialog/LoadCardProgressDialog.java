/*
 * Defines a modal dialog from a fixed layout whose single text view shows a caller-supplied
 * message; touching outside it does not close it.
 */
package com.dratetia.sdobu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dratetia.sdobu.R;

public final class LoadCardProgressDialog extends Dialog {
    private final String tag = getClass().getSimpleName();
    private TextView messageView;

    public LoadCardProgressDialog( Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_loadcard_progress);

        // This lookup must follow setContentView, and setMessage relies on it having run.
        messageView = (TextView) findViewById(R.id.textview);
        setCanceledOnTouchOutside(false);
    }

    public final void setMessage(String msg) {
        messageView.setText(msg);
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        }

}
