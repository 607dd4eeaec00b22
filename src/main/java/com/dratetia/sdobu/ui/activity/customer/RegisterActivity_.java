/*
 * Binds RegisterActivity to its layout. Each setContentView overload notifies this activity's
 * notifier, whose onViewChanged fills the view fields. It then attaches the register click
 * listener and one text watcher for each of the three inputs, and runs initViews. onCreate makes
 * that notifier current while the parent's onCreate runs, so the registration lands in it.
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

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_
  extends RegisterActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Order is swap, register, run the parent, restore. The parent's setContentView call binds the
    // views through this notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Sets the layout again once the previous notifier is back; the overrides notify this
    // activity's own notifier, so binding repeats.
    setContentView(R.layout.activity_register);
  }
  
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 onBackPressed is not dispatched by the platform, so the first back press
    // goes there; super still receives the key.
    if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // All five fields are filled before any watcher exists, so the parent's refresh, which reads
    // all three inputs and submitButton, finds them set.
    topBar = ((TopBarView)hasViews.findViewById(R.id.register_title));
    submitButton = ((Button)hasViews.findViewById(R.id.register_button));
    passwordEdit = ((EditText)hasViews.findViewById(R.id.register_password));
    confirmEdit = ((EditText)hasViews.findViewById(R.id.register_confirm));
    nicknameEdit = ((EditText)hasViews.findViewById(R.id.register_nickname));
    View registerButton = hasViews.findViewById(R.id.register_button);
    if (registerButton != null) {
      registerButton.setOnClickListener(new RegisterClickListener(this));
    }
    TextView nicknameView = (TextView)hasViews.findViewById(R.id.register_nickname);
    if (nicknameView != null) {
      nicknameView.addTextChangedListener(new RegisterFirstFieldWatcher(this, nicknameView));
    }
    TextView confirmView = (TextView)hasViews.findViewById(R.id.register_confirm);
    if (confirmView != null) {
      confirmView.addTextChangedListener(new RegisterSecondFieldWatcher(this, confirmView));
    }
    TextView passwordView = (TextView)hasViews.findViewById(R.id.register_password);
    if (passwordView != null) {
      passwordView.addTextChangedListener(new RegisterThirdFieldWatcher(this, passwordView));
    }
    // initViews disables submit after setOnClickListener has made it clickable; reversing the
    // order would leave it clickable.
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
