/*
 * Subclass of NeedInvoiceChargeFragment that binds its views by hand. onCreate registers it with a
 * per-instance notifier, onCreateView keeps the root view, and onViewCreated fires the notifier.
 * The notifier's onViewChanged looks up each field in the stored root, attaches
 * InvoiceFinishListener to the finish button and then calls initViews.
 */
package com.dratetia.sdobu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.dratetia.sdobu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NeedInvoiceChargeFragment_ extends NeedInvoiceChargeFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private View rootView;

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView stores the root view.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared current notifier is replaced only during registration and then put back, so
        // only this instance's notifier holds the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener( this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout unattached when the superclass returns no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_needinvoicecharge, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        invoiceReceiverAddr = (EditText) hasViews.findViewById(R.id.invoice_receiver_addr);
        invoiceReceiver = (EditText) hasViews.findViewById(R.id.invoice_receiver);
        needInvoiceSwitch = (Switch) hasViews.findViewById(R.id.need_invoice_switch);
        invoiceDataLayout = (RelativeLayout) hasViews.findViewById(R.id.invoice_data_layout);
        invoicePostalCode = (EditText) hasViews.findViewById(R.id.invoice_postalcode);
        invoicePhone = (EditText) hasViews.findViewById(R.id.invoice_phone);
        invoiceTitle = (EditText) hasViews.findViewById(R.id.invoice_title);
        {
            View view = hasViews.findViewById(R.id.invoice_finish);
            // The click listener is attached only if the layout contains the finish button.
            if (view != null) {
                view.setOnClickListener(new InvoiceFinishListener(this));
            }
        }
        // Runs last because it uses needInvoiceSwitch and invoiceDataLayout, which must already be
        // assigned.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

}
