/*
 * Keeps the invoice form in step with the switch. When the switch is on, the input layout is shown
 * and invoiceEnabled is set. When it is off, the layout is removed from layout and the flag is
 * cleared.
 */
package com.dratetia.sdobu.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;

final class InvoiceSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final NeedInvoiceChargeFragment fragment;

    InvoiceSwitchListener(NeedInvoiceChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // submitInvoice reads invoiceEnabled, so this flag decides whether the form is validated
        // at all.
        if (b){
            fragment.invoiceDataLayout.setVisibility(View.VISIBLE);
            System.out.print("开关打开了");
            fragment.invoiceEnabled=true;

        }else{
            fragment.invoiceDataLayout.setVisibility(View.GONE);
            System.out.print("开关关闭了");
            fragment.invoiceEnabled=false;
        }
    }
}
