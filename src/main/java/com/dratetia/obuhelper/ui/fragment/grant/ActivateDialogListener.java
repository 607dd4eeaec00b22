/*
 * Handles the OK button of the invalid-video dialog that ActivateResponseCallback builds. It holds
 * no fragment reference of its own and reaches the fragment through the parent callback's field.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;

final class ActivateDialogListener implements MessageDialog.Callback {
    final ActivateResponseCallback parent;

    ActivateDialogListener(final ActivateResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onOk() {
        // Confirming the alert disconnects first, then goBack pops the fragment.
        StateController.getInstance().disconnect();
        this.parent.fragment.goBack();
    }
}
