/*
 * Subclass of LoadingCardActivity that binds its views and click handlers once a layout is set,
 * then runs initialize. onCreate installs a private OnViewChangedNotifier and registers itself on
 * it while super.onCreate runs, then restores the previous notifier and sets the layout. Each
 * setContentView override fires that notifier, which calls onViewChanged, so the view fields are
 * filled before initialize reads them.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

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

public final class LoadingCardActivity_ extends LoadingCardActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced so that it can be put back after
        // super.onCreate; a registration made in that window lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_loadingcard);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, a first, non-repeated back key press is routed to onBackPressed; the
        // key is passed on to the superclass in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        loadingStartButton = (Button) hasViews.findViewById(R.id.loadingcard_start);
        carPlateView = (TextView) hasViews.findViewById(R.id.car_plate);
        cardBalanceView = (TextView) hasViews.findViewById(R.id.card_balance);
        backHomeButton = (Button) hasViews.findViewById(R.id.back_home);
        loadMoneyView = (TextView) hasViews.findViewById(R.id.load_money);
        obuNameInput = (EditText) hasViews.findViewById(R.id.obu_name);
        topBar = (TopBarView) hasViews.findViewById(R.id.load_card_title);
        cardNoView = (TextView) hasViews.findViewById(R.id.card_no);
        // Each click binding is skipped if the layout lacks that view; button1 triggers
        // onSearchClick and loadingcard_start triggers onLoadClick.
        View view = hasViews.findViewById(R.id.button1);
        if (view != null) {
            view.setOnClickListener(new QueryClickListener(this));
        }
        view = hasViews.findViewById(R.id.loadingcard_start);
        if (view != null) {
            view.setOnClickListener(new LoadClickListener(this));
        }
        // initialize runs last because it uses the button, top bar and other fields assigned
        // above.
        initialize();
    }
}
