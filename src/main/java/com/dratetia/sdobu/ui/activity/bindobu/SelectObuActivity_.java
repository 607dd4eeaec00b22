/*
 * Subclass through which SelectObuActivity's AndroidAnnotations annotations take effect. onCreate
 * makes its own OnViewChangedNotifier current while the parent's onCreate runs, and every
 * setContentView overload notifies it, which runs onViewChanged. onViewChanged assigns the six
 * view fields, attaches click listeners for the bind and search buttons, and then calls initViews.
 * The two inner listener classes forward clicks to onBindClick and onSearchClick on the enclosing
 * activity; the list's item click is set in initViews instead.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectObuActivity_ extends SelectObuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and onViewChanged is registered with it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after the parent's onCreate, so only this
        // activity's registration goes into its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs the override below, so view binding and initViews run again after this call.
        setContentView(R.layout.activity_select_obu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is set, so onViewChanged can look up the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The framework dispatches back presses to onBackPressed only from SDK level 5, so lower
        // levels route the back key here; super still gets the event.
        if (SdkVersionHelper.getSdkInt()< 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for any id the layout lacks, and that field stays null.
        selectObuLayout = ((RelativeLayout) hasViews.findViewById(R.id.select_obu_layout));
        searchButton = ((Button) hasViews.findViewById(R.id.search_btn));
        obuListView = ((ListView) hasViews.findViewById(R.id.obu_list));
        obuMacAddrView = ((TextView) hasViews.findViewById(R.id.obu_mac_addr));
        titleBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        bindObuButton = ((Button) hasViews.findViewById(R.id.bind_obu_btn));
        {
            // bind_obu_btn gets BindButtonClickListener, which runs onBindClick.
            View view = hasViews.findViewById(R.id.bind_obu_btn);
            if (view != null) {
                view.setOnClickListener(new SelectObuActivity_.BindButtonClickListener(this));
            }
        }
        {
            // search_btn gets SearchButtonClickListener, which runs onSearchClick.
            View view = hasViews.findViewById(R.id.search_btn);
            if (view != null) {
                view.setOnClickListener(new SelectObuActivity_.SearchButtonClickListener(this));
            }
        }
        // initViews needs titleBar, bindObuButton and obuListView to be set, so it comes after the
        // lookups.
        initViews();
    }

    private class SearchButtonClickListener
        implements View.OnClickListener
    {

        /**
         * The argument is unused; onClick reaches onSearchClick through the enclosing instance.
         */
        private SearchButtonClickListener(SelectObuActivity selectObuActivity) {
            super();
        }

        @Override
        public void onClick(View view) {
            onSearchClick();
        }

    }

    private class BindButtonClickListener
        implements View.OnClickListener
    {

        /**
         * The argument is unused; onClick reaches onBindClick through the enclosing instance.
         */
        private BindButtonClickListener(SelectObuActivity selectObuActivity) {
            super();
        }

        @Override
        public void onClick(View view) {
            onBindClick();
        }

    }

}
