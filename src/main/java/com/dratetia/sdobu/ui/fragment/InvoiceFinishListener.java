/*
 * Forwards a click on the finish button to the fragment's submitInvoice, keeping a reference to
 * the fragment it was built for.
 */
package com.dratetia.sdobu.ui.fragment;

import android.view.View;

final class InvoiceFinishListener implements View.OnClickListener {
    final NeedInvoiceChargeFragment_ fragment;

    InvoiceFinishListener(NeedInvoiceChargeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.submitInvoice();
    }
}
