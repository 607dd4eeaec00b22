/*
 * Subclass of the login activity that looks up its views, assigns them to the parent's fields,
 * attaches click, focus and text listeners, and then calls initViews. Binding is driven by an
 * OnViewChangedNotifier. onCreate registers this activity with its own notifier, and each
 * setContentView overload fires it, which calls onViewChanged. Fields are assigned before
 * initViews, so its setup works on bound views.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CguLoginActivity_ extends CguLoginActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate so that the listener registration
        // lands in this instance's notifier; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here fires onViewChanged, which binds the views and runs initViews.
        setContentView(R.layout.activity_cgu_login);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5, and only for the first back key event, is onBackPressed
        // called; the event still goes to the superclass either way.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews view) {
        titleBar = (TopBarView) view.findViewById(R.id.login_title);
        clearHistoryButton = (Button) view.findViewById(R.id.clear_history);
        passwordInput = (EditText) view.findViewById(R.id.password);
        loginButton = (Button) view.findViewById(R.id.loginButton);
        arrowDownButton = (ImageButton) view.findViewById(R.id.arrow_down_user);
        userNameInput = (EditText) view.findViewById(R.id.userName);
        phoneList = (ListView) view.findViewById(R.id.list_phone);
        View register = view.findViewById(R.id.register);
        // Each listener is attached only if its view exists in the layout, so an absent id is
        // skipped silently.
        if (register != null) {
            register.setOnClickListener(new CguLoginVerifyCodeListener(this));
        }
        View fetchPassword = view.findViewById(R.id.fetchPassword);
        if (fetchPassword != null) {
            fetchPassword.setOnClickListener(new CguLoginFetchPasswordListener(this));
        }
        // This local loginButton shadows the field of the same name, which was already assigned
        // above.
        View loginButton = view.findViewById(R.id.loginButton);
        if (loginButton != null) {
            loginButton.setOnClickListener(new CguLoginSubmitListener(this));
        }
        View arrowDown = view.findViewById(R.id.arrow_down_user);
        if (arrowDown != null) {
            arrowDown.setOnClickListener(new CguLoginHistoryToggleListener(this));
        }
        View clearHistory = view.findViewById(R.id.clear_history);
        if (clearHistory != null) {
            clearHistory.setOnClickListener(new CguLoginClearHistoryListener(this));
        }
        View password = view.findViewById(R.id.password);
        if (password != null) {
            password.setOnFocusChangeListener(new CguLoginFocusListener(this));
        }
        TextView userName = (TextView) view.findViewById(R.id.userName);
        if (userName != null) {
            userName.addTextChangedListener(new CguLoginUserNameWatcher(this, userName));
        }
        TextView passwordText = (TextView) view.findViewById(R.id.password);
        if (passwordText != null) {
            passwordText.addTextChangedListener(new CguLoginPasswordWatcher(this, passwordText));
        }
        // Called last, after every field and listener is in place.
        initViews();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView form notifies, so replacing the content rebinds the fields and runs
        // initViews again.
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
