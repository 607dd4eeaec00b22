/*
 * Subclass that does the view binding for CguMainActivity's annotations. onCreate puts its own
 * notifier in place while the parent's onCreate runs and registers itself on it, restores the
 * previous notifier, then sets the layout. Each setContentView overload notifies that notifier,
 * which calls onViewChanged to look up the grid and button, attach the personal-center click
 * handler and finally run initAfterViews.
 */
package com.dratetia.sdobu.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.DynamicGridView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CguMainActivity_ extends CguMainActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap must come before registration so the listener lands on this instance's
        // notifier, and the previous one is put back once the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_cgu_main);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before SDK 5 the framework does not dispatch onBackPressed, so a first back press is
        // routed to it by hand, and the key event still goes to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        gridView = ((DynamicGridView) hasViews.findViewById(R.id.dynamic_grid));
        personalCenterButton = ((Button) hasViews.findViewById(R.id.personal_center));
        View _view = hasViews.findViewById(R.id.personal_center);
        if (_view != null) {
            // The click handler is attached only if the layout actually contains the button.
            _view.setOnClickListener(new PersonalCenterClickListener(this));
        }
        // Runs last so the grid and button fields are set before the setup reads them.
        initAfterViews();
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
}
