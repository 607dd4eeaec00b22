/*
 * Completes PrechargeDetailActivity's annotations by hand-wiring them. onCreate installs this
 * instance's view-change notifier while the superclass runs, then sets the layout. Each
 * setContentView override notifies listeners, which calls onViewChanged. That method looks up the
 * views, attaches the previous and next page listeners and finally calls init(), so the first page
 * load starts only once the views exist.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrechargeDetailActivity_ extends PrechargeDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the super.onCreate call and the previous one is
        // restored afterwards, so this registration binds to this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the override below is what triggers
        // onViewChanged.
        setContentView(R.layout.activity_precharge_detail);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a first press of the back key is routed to onBackPressed by hand, and the
        // superclass still receives the key afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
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
    public final void onViewChanged(HasViews hasViews) {
        topBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        cardDetailList = ((ListView) hasViews.findViewById(R.id.load_card_detail_list));
        totalPageView = ((TextView) hasViews.findViewById(R.id.totalPage));
        View viewById = hasViews.findViewById(R.id.lastPage);
        // Listeners are attached only when the layout contains those ids, so a missing button is
        // skipped instead of raising an error.
        if (viewById!= null ) {
            viewById.setOnClickListener(new PrechargeDetailPrevPageListener(this));
        }
        viewById = hasViews.findViewById(R.id.nextPage);
        if (viewById!= null ) {
            viewById.setOnClickListener(new PrechargeDetailNextPageListener(this));
        }
        // init() runs last because it uses topBar and starts the first load, which needs every
        // field above to be assigned.
        init();
    }

}
