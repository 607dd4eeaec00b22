/*
 * Binds the annotated views and click handlers of AddChargeItemActivity at runtime. onCreate
 * installs this instance's view-change notifier while the superclass creates. Each setContentView
 * overload fires that notifier, so onViewChanged looks up the three views, attaches the submit,
 * invoice and add-item click listeners, and then calls initViews.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dratetia.sdobu.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddChargeItemActivity_ extends AddChargeItemActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the registration only
        // reaches this instance's notifier. setContentView comes afterwards and triggers
        // onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_addchargeitem);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, where onBackPressed is not called by the platform, the first back
        // press is routed to it by hand; the key still goes on to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews views) {
        this.orderListLayout = ((RelativeLayout) views.findViewById(R.id.orderListView));
        this.submitOrderButton = ((Button) views.findViewById(R.id.sumit_order));
        this.warnListLayout = ((RelativeLayout) views.findViewById(R.id.warn_list_view));
        View submitView = views.findViewById(R.id.sumit_order);
        // The null checks let a layout that lacks one of these ids skip its listener instead of
        // failing.
        if (submitView != null)
            submitView.setOnClickListener(new AddChargeSubmitClickListener(this));
        View invoiceView = views.findViewById(R.id.invoice_add);
        if (invoiceView != null)
            invoiceView.setOnClickListener(new AddChargeInvoiceClickListener(this));
        View itemAddView = views.findViewById(R.id.item_add);
        if (itemAddView != null)
            itemAddView.setOnClickListener(new AddChargeAddItemClickListener(this));
        // initViews runs last because it reads orderListLayout, warnListLayout and the submit
        // button set just above.
        initViews();
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }
}
