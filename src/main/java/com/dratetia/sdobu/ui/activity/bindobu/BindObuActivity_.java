/*
 * Subclass through which BindObuActivity's AndroidAnnotations annotations take effect. During
 * onCreate it makes its own OnViewChangedNotifier current, and every setContentView overload
 * notifies it, which runs onViewChanged. onViewChanged looks up each view field, attaches a click
 * listener to the submit button and a TextWatcher to each input, and then calls initViews, so
 * initViews runs with the fields already set. The inner listener classes only forward to
 * onSubmitClick, onIdCardTextChanged and onUserNameTextChanged on the enclosing activity.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public final class BindObuActivity_ extends BindObuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and onViewChanged is registered with it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the static registration on the
        // next line goes to this instance's notifier, and the old notifier is put back once the
        // parent's onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call runs the override below, which sends the view-changed notification again after
        // the layout is set.
        setContentView(R.layout.activity_bind_obu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout has been set, so the findViewById calls in
        // onViewChanged can find the views.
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
        // levels route the back key here. A repeat count of 0 skips key auto-repeats, and super
        // still gets the event.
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
        // findViewById returns null for an id the layout lacks, and that field is then left null.
        submitButton = (Button) hasViews.findViewById(R.id.submit_bind);
        obuMacAddrView = (TextView) hasViews.findViewById(R.id.obu_mac_addr);
        userNameView = (EditText) hasViews.findViewById(R.id.user_name);
        titleBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        identityCardNoView = (EditText) hasViews.findViewById(R.id.identity_card_no);
        obuNameView = (TextView) hasViews.findViewById(R.id.obu_name);
        {
            View view = hasViews.findViewById(R.id.submit_bind);
            // The null check skips listener wiring when the layout has no submit button.
            if (view != null) {
                view.setOnClickListener(new BindObuActivity_.BindObuClickListener(this));
            }
        }
        {
            TextView view = (TextView) hasViews.findViewById(R.id.identity_card_no);
            if (view != null) {
                // Each edit of the ID number field runs onIdCardTextChanged with this same view.
                view.addTextChangedListener(new com.dratetia.sdobu.ui.activity.bindobu.BindObuActivity_.BindObuFieldWatcherB(this, view));
            }
        }
        {
            TextView view = (TextView) hasViews.findViewById(R.id.user_name);
            if (view != null) {
                view.addTextChangedListener(new com.dratetia.sdobu.ui.activity.bindobu.BindObuActivity_.BindObuFieldWatcherA(this, view));
            }
        }
        // initViews comes last because it reads titleBar and the text views assigned above.
        initViews();
    }

    /**
     * 身份证号输入变化的监听
     */
    private class BindObuFieldWatcherB implements TextWatcher {

        final private TextView view;

        /**
         * The activity argument is not stored; onIdCardTextChanged is reached through the
         * enclosing instance.
         */
        public BindObuFieldWatcherB(BindObuActivity targetConflict, TextView view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged fires once per edit, so the button state is rechecked on every
            // keystroke or paste.
            onIdCardTextChanged(view);
        }

        @Override
        public  void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    }

    private class BindObuClickListener
        implements View.OnClickListener
    {

        /**
         * The argument is unused; onClick reaches onSubmitClick through the enclosing instance.
         */
        private BindObuClickListener(BindObuActivity bindObuActivity) {
            super();
        }

        @Override
        public void onClick(View view) {
            onSubmitClick();
        }

    }

    /**
     * 姓名输入变化的监听
     */
    private class BindObuFieldWatcherA implements TextWatcher {

        final private TextView view;

        public BindObuFieldWatcherA(BindObuActivity targetConflict, TextView view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit of the name field runs onUserNameTextChanged with this same view.
            onUserNameTextChanged(view);
        }

        @Override
        public  void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    }

}
