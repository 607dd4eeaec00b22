/*
 * Subclass of AddInvoiceActivity that binds its views and the finish-button click through
 * AndroidAnnotations. onCreate installs this class's notifier so that the setContentView call in
 * the parent's onCreate triggers onViewChanged. onViewChanged looks up every annotated view,
 * attaches the click listener and only then calls initViews. Running the parent's setup depends on
 * this order.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddInvoiceActivity_ extends AddInvoiceActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only for super.onCreate and the previous one is restored
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API 5 the framework does not call onBackPressed, so the first back-key press is routed
    // to it by hand. super.onKeyDown still runs.
    if ((SdkVersionHelper.getSdkInt()<5) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // These lookups run after the layout is set. A missing id leaves its field null.
    saveInvoiceSwitch = ((Switch) hasViews.findViewById(R.id.need_save_invoice));
    commonInvoiceButton = ((TextView) hasViews.findViewById(R.id.btn_common_invoice));
    titleBar = ((TopBarView) hasViews.findViewById(R.id.need_invoice_title));
    receiverAddrInput = ((EditText) hasViews.findViewById(R.id.invoice_receiver_addr));
    phoneInput = ((EditText) hasViews.findViewById(R.id.invoice_phone));
    postalCodeInput = ((EditText) hasViews.findViewById(R.id.invoice_postalcode));
    invoiceTitleInput = ((EditText) hasViews.findViewById(R.id.invoice_title));
    invoiceDataLayout = ((RelativeLayout) hasViews.findViewById(R.id.invoice_data_layout));
    needInvoiceLabel = ((TextView) hasViews.findViewById(R.id.need_invoice_tv));
    receiverInput = ((EditText) hasViews.findViewById(R.id.invoice_receiver));
    finishButton = ((Button) hasViews.findViewById(R.id.invoice_finish));
    invoiceSwitch = ((Switch) hasViews.findViewById(R.id.need_invoice_switch));
    {
      // The null check skips the listener when the layout has no finish button.
      View view = hasViews.findViewById(R.id.invoice_finish);
      if (view!= null) {
        view.setOnClickListener(new AddInvoiceClickListener(this));
      }
    }
    // initViews runs last because it dereferences the fields assigned above.
    initViews();
  }

}
