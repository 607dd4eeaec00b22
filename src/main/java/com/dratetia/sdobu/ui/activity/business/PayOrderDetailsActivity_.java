/*
 * Final subclass of PayOrderDetailsActivity that binds the thirteen inherited view fields once a
 * layout is set, then calls initData to start the detail request. onCreate makes this instance's
 * OnViewChangedNotifier current while super.onCreate runs, registers itself, restores the previous
 * notifier, and sets the layout. Each setContentView overload then notifies, which leads to
 * onViewChanged. Unlike the unpaid-order screen, no buttons get click listeners here.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayOrderDetailsActivity_
    extends PayOrderDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier right after super.onCreate keeps this notifier tied to
        // this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_pay_order_details);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 only, a first BACK press calls onBackPressed; the key reaches the
        // superclass either way.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every overload notifies only after the content is in place, so onViewChanged finds the new
     * views.
     */
    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; getOrderMessage, for one, writes to
        // stateView.
        totalMoneyView = ((TextView) hasViews.findViewById(R.id.total_money));
        invoiceReceiverView = ((TextView) hasViews.findViewById(R.id.invoice_receiver));
        stateView = ((TextView) hasViews.findViewById(R.id.order_state));
        companyIdView = ((TextView) hasViews.findViewById(R.id.company_id));
        noInvoiceLayout = ((RelativeLayout) hasViews.findViewById(R.id.no_invoice_layout));
        detailsListView = ((ListView) hasViews.findViewById(R.id.order_details_list));
        hasInvoiceLayout = ((RelativeLayout) hasViews.findViewById(R.id.has_invoice_layout));
        orderNoView = ((TextView) hasViews.findViewById(R.id.order_no));
        cardCountView = ((TextView) hasViews.findViewById(R.id.card_count));
        titleBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        invoiceAddrView = ((TextView) hasViews.findViewById(R.id.invoice_receiver_addr));
        messageView = ((TextView) hasViews.findViewById(R.id.order_message));
        createTimeView = ((TextView) hasViews.findViewById(R.id.create_time));
        // initData comes after the bindings because it uses titleBar and starts the timed detail
        // request.
        initData();
    }

}
