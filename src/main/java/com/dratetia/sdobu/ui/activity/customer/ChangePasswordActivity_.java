/*
 * Subclass of the change-password activity that binds its five views to the parent's fields and
 * attaches a click listener to submit and a text watcher to each of the three password fields. It
 * then runs initViews. Binding runs when a setContentView overload fires the notifier that
 * onCreate registers this activity with.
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

public final class ChangePasswordActivity_ extends ChangePasswordActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for super.onCreate so the registration goes to this
        // instance's notifier, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back key event calls onBackPressed; the event is passed
        // to the superclass in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews view) {
        oldPasswordInput = (EditText) view.findViewById(R.id.change_password_old);
        submitButton = (Button) view.findViewById(R.id.change_password_submit);
        confirmPasswordInput = (EditText) view.findViewById(R.id.change_password_confirm);
        newPasswordInput = (EditText) view.findViewById(R.id.change_password_new);
        titleBar = (TopBarView) view.findViewById(R.id.change_password_title);
        View submitButton = view.findViewById(R.id.change_password_submit);
        // A listener is added only when its view is found, so an absent id is skipped.
        if (submitButton != null) {
            submitButton.setOnClickListener(new ChangePasswordClickListener(this));
        }
        TextView confirmPassword = (TextView) view.findViewById(R.id.change_password_confirm);
        if (confirmPassword != null) {
            // Each watcher is built with this activity and the field it watches.
            confirmPassword.addTextChangedListener(new ChangePasswordNewWatcher(this, confirmPassword));
        }
        TextView oldPassword = (TextView) view.findViewById(R.id.change_password_old);
        if (oldPassword != null) {
            oldPassword.addTextChangedListener(new ChangePasswordOldWatcher(this, oldPassword));
        }
        TextView newPassword = (TextView) view.findViewById(R.id.change_password_new);
        if (newPassword != null) {
            newPassword.addTextChangedListener(new ChangePasswordConfirmWatcher(this, newPassword));
        }
        // Runs after every field is assigned, since initViews uses titleBar and submitButton.
        initViews();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the fields and runs initViews again.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }
}
