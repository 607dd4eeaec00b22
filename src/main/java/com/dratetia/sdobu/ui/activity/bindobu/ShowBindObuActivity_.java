/*
 * Subclass through which ShowBindObuActivity's AndroidAnnotations annotations take effect.
 * onCreate makes its own OnViewChangedNotifier current while the parent's onCreate runs, and every
 * setContentView overload notifies it, which runs onViewChanged. onViewChanged assigns the five
 * view fields, attaches an UnbindClickListener to the unbind button when the layout has one, and
 * then calls initViews.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowBindObuActivity_ extends ShowBindObuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and onViewChanged is registered with it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after the parent's onCreate, so the
        // registration goes only into this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs the override below, which sends the view-changed notification that binds the
        // views.
        setContentView(R.layout.activity_show_bind_obu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is set, so onViewChanged can find the views.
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
        obuAddrView = ((TextView) hasViews.findViewById(R.id.my_obu_addr));
        obuIdView = ((TextView) hasViews.findViewById(R.id.my_obu_id));
        idCardNoView = ((TextView) hasViews.findViewById(R.id.my_obu_id_card_no));
        titleBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        obuNameView = ((TextView) hasViews.findViewById(R.id.my_obu_name));
        {
            View view = hasViews.findViewById(R.id.my_obu_unwrap_btn);
            // Without an unbind button in the layout, no unbind listener is attached.
            if (view != null) {
                view.setOnClickListener(new UnbindClickListener(this));
            }
        }
        // initViews writes to the text views and titleBar, so it comes after they are assigned.
        initViews();
    }

}
