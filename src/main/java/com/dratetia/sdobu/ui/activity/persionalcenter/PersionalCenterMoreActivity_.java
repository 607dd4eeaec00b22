/*
 * Binds the views of PersionalCenterMoreActivity and wires the logout button by hooking every
 * setContentView call. onCreate makes this class's OnViewChangedNotifier current while
 * super.onCreate runs, so this listener is registered into it, and then restores the previous
 * notifier. Each later setContentView notifies it, and onViewChanged looks up the views, attaches
 * the logout listener and calls initViews.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersionalCenterMoreActivity_ extends PersionalCenterMoreActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // super.onCreate already set this layout, so this second call inflates it again.
        // onViewChanged, including initViews, then runs a second time on the fresh views.
        setContentView(R.layout.activity_persional_center_more);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before SDK 5 the back key is routed to onBackPressed by hand, only for the first event
        // (repeat count 0). The key still passes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        topBar = (TopBarView) hasViews.findViewById(R.id.topbar);
        listView = ((ListView) hasViews.findViewById(R.id.persional_center_more_list));
        View logoutView = hasViews.findViewById(R.id.logout_btn);
        // When the layout has no logout view, no click listener is attached.
        if (logoutView != null) {
            logoutView.setOnClickListener(new LogoutClickListener(this));
        }
        initViews();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
