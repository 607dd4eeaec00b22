/*
 * AndroidAnnotations subclass that binds ResetPasswordActivity's views and listeners. onCreate
 * installs its own notifier while the parent's onCreate runs. Each setContentView override fires
 * notifyViewChanged, which calls onViewChanged. That method looks up the title bar, button and two
 * fields, attaches the click listener and two text watchers, and finally runs initViews. The
 * activity must be started as this class for these bindings to exist.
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

public final class ResetPasswordActivity_
    extends ResetPasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping in notifier_ makes the registration below attach this activity to notifier_.
        // The previous notifier is restored after super.onCreate, so later registrations elsewhere
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manual back-key handling applies only below SDK 5, where the platform does not
        // dispatch onBackPressed itself; repeated key events are ignored.
        if (SdkVersionHelper.getSdkInt()< 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    this.onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        topBar = ((TopBarView) hasViews.findViewById(R.id.reset_password_title));
        submitButton = ((Button) hasViews.findViewById(R.id.reset_button));
        passwordInput = ((EditText) hasViews.findViewById(R.id.reset_password));
        confirmInput = ((EditText) hasViews.findViewById(R.id.reset_confirm));
        {
            // Each null check skips the listener when the id is missing from the current layout.
            View view = hasViews.findViewById(R.id.reset_button);
            if (view!= null) {
                view.setOnClickListener(new ResetPasswordClickListener(this));
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.reset_password));
            if (view!= null) {
                view.addTextChangedListener(new ResetPasswordTextWatcher(this, view));
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.reset_confirm));
            if (view!= null) {
                view.addTextChangedListener(new ResetPasswordBackgroundWatcher(this, view));
            }
        }
        // initViews runs last, after the fields are assigned, because it uses topBar and
        // submitButton.
        initViews();
    }

}
