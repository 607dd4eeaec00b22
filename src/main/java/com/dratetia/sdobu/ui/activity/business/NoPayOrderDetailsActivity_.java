/*
 * Final subclass of NoPayOrderDetailsActivity that binds the layout's views to the inherited
 * fields, hooks the pay and cancel buttons to onContinuePay and onCancelOrder, and then calls
 * initViews. onCreate makes this instance's OnViewChangedNotifier the current one while
 * super.onCreate runs and registers the activity with it. Each setContentView overload then calls
 * notifyViewChanged, and that call reaches onViewChanged. Because binding happens inside
 * setContentView, the inherited view fields stay null until a layout is set.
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

public final class NoPayOrderDetailsActivity_
    extends NoPayOrderDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners, this activity among them, that receive notifyViewChanged after each
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that registerOnViewChangedListener, here and
        // in anything super.onCreate runs, attaches to it. The previous notifier is put back right
        // after, so the swap does not reach other screens.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, which fires onViewChanged: the fields are bound
        // and initViews runs.
        setContentView(R.layout.activity_no_pay_order_details);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is a first BACK press (repeat count 0) routed to onBackPressed
        // here. The key event goes on to the superclass in every case.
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
     * All three overloads notify only after the superclass has attached the content, so lookups
     * find the new views whichever form is used.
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
        // The casts are not checked for null, so an id missing from the layout leaves its field
        // null.
        noInvoiceLayout = ((RelativeLayout) hasViews.findViewById(R.id.no_invoice_layout));
        orderNoView = ((TextView) hasViews.findViewById(R.id.order_no));
        orderMessageView = ((TextView) hasViews.findViewById(R.id.order_message));
        invoiceAddrView = ((TextView) hasViews.findViewById(R.id.invoice_receiver_addr));
        titleBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        orderStateView = ((TextView) hasViews.findViewById(R.id.order_state));
        detailsList = ((ListView) hasViews.findViewById(R.id.order_details_list));
        createTimeView = ((TextView) hasViews.findViewById(R.id.create_time));
        cardCountView = ((TextView) hasViews.findViewById(R.id.card_count));
        invoiceReceiverView = ((TextView) hasViews.findViewById(R.id.invoice_receiver));
        hasInvoiceLayout = ((RelativeLayout) hasViews.findViewById(R.id.has_invoice_layout));
        companyIdView = ((TextView) hasViews.findViewById(R.id.company_id));
        totalMoneyView = ((TextView) hasViews.findViewById(R.id.total_money));
        {
            // A click listener is attached only when the button exists in the layout; otherwise
            // the tap handler is never wired.
            View view = hasViews.findViewById(R.id.pay_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onContinuePay();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cancle_pay_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onCancelOrder();
                    }

                }
                );
            }
        }
        // initViews runs last, after every field and both listeners are set, so it can rely on
        // them.
        initViews();
    }

}
