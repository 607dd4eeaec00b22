/*
 * Key listener attached to a notify dialog that keeps a single back press from cancelling it.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dratetia.common.b.Logger;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    final NotifyDialog dialog;

    BackKeyListener(NotifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Logged for every key event the dialog receives, before the key code is checked.
        Logger.logDebug(this.dialog.tag, "返回键按下");
        // Returning true consumes the event. A back press with repeat count 0 is swallowed, while
        // other keys and held-key repeats fall through to the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
    }
}
