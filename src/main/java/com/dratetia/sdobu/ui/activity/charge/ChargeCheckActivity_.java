/*
 * Binds the layout's views and click handlers into the fields of ChargeCheckActivity and then
 * calls its init. onCreate sets the content view, each setContentView override informs the
 * notifier, and the notifier calls onViewChanged. onViewChanged looks up every view before init
 * runs.
 */
package com.dratetia.sdobu.ui.activity.charge;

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

public final class ChargeCheckActivity_ extends ChargeCheckActivity
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around super.onCreate so that listener registration lands on
    // this activity's notifier, and then the previous one is restored. The layout is set
    // afterwards, so onViewChanged and init run only after super.onCreate has finished.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_charge_check);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier.notifyViewChanged(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK level 5 the back key is mapped to onBackPressed on its first press only (repeat
    // count 0), and the event still goes on to super.
    if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    invoiceReceiverView = (TextView) hasViews.findViewById(R.id.invoice_receiver);
    hasInvoiceLayout = (RelativeLayout) hasViews.findViewById(R.id.has_invoice_layout);
    topBar = (TopBarView) hasViews.findViewById(R.id.base_topbar);
    orderNoView = (TextView) hasViews.findViewById(R.id.order_no);
    orderStateView = (TextView) hasViews.findViewById(R.id.order_state);
    orderMessageView = (TextView) hasViews.findViewById(R.id.order_message);
    cardCountView = (TextView) hasViews.findViewById(R.id.card_count);
    companyIdView = (TextView) hasViews.findViewById(R.id.company_id);
    noInvoiceLayout = (RelativeLayout) hasViews.findViewById(R.id.no_invoice_layout);
    totalMoneyView = (TextView) hasViews.findViewById(R.id.total_money);
    invoiceReceiverAddrView = (TextView) hasViews.findViewById(R.id.invoice_receiver_addr);
    createTimeView = (TextView) hasViews.findViewById(R.id.create_time);
    orderDetailsList = (ListView) hasViews.findViewById(R.id.order_details_list);
    View view_cancle_pay_btn = hasViews.findViewById(R.id.cancle_pay_btn);
    // Listeners are attached only when the button exists in the layout, so a layout without one
    // skips it instead of throwing.
    if (view_cancle_pay_btn != null) {
      view_cancle_pay_btn.setOnClickListener(new ChargeCheckCancelClickListener(this));
    }
    View view_pay_btn = hasViews.findViewById(R.id.pay_btn);
    if (view_pay_btn != null) {
      view_pay_btn.setOnClickListener(new ChargeCheckPayClickListener(this));
    }
    // Called last so that init sees every view field already assigned.
    init();
  }

}
