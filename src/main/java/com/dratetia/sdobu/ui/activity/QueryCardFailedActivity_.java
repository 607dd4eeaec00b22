/*
 * Subclass that binds the views and the click listener of QueryCardFailedActivity. Each
 * setContentView notifies onViewChangedNotifier_, which calls onViewChanged to find the top bar,
 * attach the refresh listener and run initViews. Screens must start this class rather than the
 * parent, because the parent alone never binds topBar.
 */
package com.dratetia.sdobu.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QueryCardFailedActivity_ extends QueryCardFailedActivity implements HasViews, OnViewChangedListener {
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The instance's notifier is made current while init_ registers this listener and while
        // the parent onCreate sets the layout. Afterwards the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The parent onCreate has already set this layout, so the views are bound and initViews
        // runs once there and again here, building a new TimeWaitUtils each time.
        setContentView(R.layout.activity_query_card_failed);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // API levels below 5 do not route the back key to onBackPressed, so it is called here on
        // the first press, not on repeats.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        topBar = ((TopBarView) hasViews.findViewById(R.id.query_card_failed_title));
        {
            View view = hasViews.findViewById(R.id.refresh_btn);
            if (view!= null) {
                view.setOnClickListener(new RetryClickListener(this));
            }
        }
        // Runs after topBar is assigned, because initViews sets the return listener on it.
        initViews();
    }

}
