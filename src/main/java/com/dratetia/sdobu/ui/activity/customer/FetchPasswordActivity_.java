/*
 * Binds FetchPasswordActivity to its layout. Each setContentView overload notifies this activity's
 * notifier, whose onViewChanged looks up each view and stores it in the matching field. It then
 * attaches click and text listeners that call the parent's handlers, and runs initViews. onCreate
 * registers this activity with that notifier.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.dratetia.sdobu.ui.view.VerifyCodeTimerView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FetchPasswordActivity_
  extends FetchPasswordActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // This activity's notifier is current only while the parent's onCreate runs, so the
    // registration below lands in it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Sets the layout again after restoring. The overrides notify this activity's own notifier
    // directly, so views are bound again here.
    setContentView(R.layout.activity_fetch_password);
  }
  
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 the platform does not call onBackPressed, so the first back press (repeat
    // count 0) is routed there; super still gets the key.
    if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Fields are assigned before the listeners and initViews, which reads topBar and
    // verifyCodeTimer and disables submitButton.
    topBar = ((TopBarView)hasViews.findViewById(R.id.fetch_title));
    submitButton = ((Button)hasViews.findViewById(R.id.fetch_password_button));
    verifyCodeEdit = ((EditText)hasViews.findViewById(R.id.fetch_password_verifycode));
    verifyCodeTimer = ((VerifyCodeTimerView)hasViews.findViewById(R.id.fetch_password_getverifycode));
    phoneEdit = ((EditText)hasViews.findViewById(R.id.fetch_password_phone));
    View submitView = hasViews.findViewById(R.id.fetch_password_button);
    // Each null check lets a layout without that view skip its listener.
    if (submitView != null) {
      submitView.setOnClickListener(new FetchPasswordSubmitListener(this));
    }
    View verifyCodeButton = hasViews.findViewById(R.id.fetch_password_getverifycode);
    if (verifyCodeButton != null) {
      verifyCodeButton.setOnClickListener(new FetchPasswordClickListener(this));
    }
    TextView verifyCodeView = (TextView)hasViews.findViewById(R.id.fetch_password_verifycode);
    if (verifyCodeView != null) {
      verifyCodeView.addTextChangedListener(new FetchPasswordTextWatcher(this, verifyCodeView));
    }
    TextView phoneView = (TextView)hasViews.findViewById(R.id.fetch_password_phone);
    if (phoneView != null) {
      phoneView.addTextChangedListener(new FetchPasswordStaticTextWatcher(this, phoneView));
    }
    // Runs after the click listeners are attached. Because setOnClickListener makes a view
    // clickable, the disable call in initViews must come later to leave submit unclickable.
    initViews();
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
