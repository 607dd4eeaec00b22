/*
 * AndroidAnnotations subclass that fills the paging views and title bar, attaches the page buttons
 * and then runs initViews. onCreate routes the view-changed listener into this instance's
 * notifier, restores the previous notifier after super.onCreate and then sets the layout. Each
 * setContentView overload notifies the listener, which makes onViewChanged run again.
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

public final class LoadCardDetailsActivity_ extends LoadCardDetailsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration on the next line goes into it
        // and not into a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, so its change notice reaches only this
        // activity's onViewChanged.
        setContentView(R.layout.activity_load_card_details);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform versions below 5, a first, non-repeated back key press goes to
        // onBackPressed, and the event is still passed to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.totalPageView = ((TextView) hasViews
                .findViewById(R.id.totalPage));
        this.recordList = ((ListView) hasViews
                .findViewById(R.id.load_card_detail_list));
        this.titleBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        View view = hasViews.findViewById(R.id.nextPage);
        // A layout without a next button is tolerated; no listener is attached and paging forward
        // is simply unavailable.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View view) {
                    LoadCardDetailsActivity_.this.onNextPage();
                }
            });
        }
        view = hasViews.findViewById(R.id.lastPage);
        // Same tolerance for a missing previous button.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View view) {
                    LoadCardDetailsActivity_.this.onLastPage();
                }
            });
        }
        // Runs last, because initViews uses titleBar and starts the first load, which needs the
        // views already in place.
        initViews();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view,
            ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}
