package com.dratetia.sdobu.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.dratetia.sdobu.ui.view.VerifyCodeTimerView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views, click handlers and text watchers, then runs initViews.
 */
public final class VerifyCodeActivity_ extends VerifyCodeActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier ();

	@Override
	public final void onCreate (Bundle savedInstanceState) {
		// The notifier is swapped so the registration during super.onCreate lands on this
		// instance's notifier. The previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier (notifier);
		OnViewChangedNotifier.registerOnViewChangedListener (this);
		super.onCreate (savedInstanceState);
		OnViewChangedNotifier.replaceNotifier (previousNotifier);
		// This triggers onViewChanged, which binds the views and calls initViews.
		setContentView (R.layout.activity_verify_code);
	}

	@Override
	public final boolean onKeyDown (int keyCode, KeyEvent event) {
		// Below SDK 5 the back key is routed to onBackPressed by hand. A repeat count of 0 stops a
		// held key from firing it more than once.
		if ( (SdkVersionHelper.getSdkInt () < 5) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount () == 0) ) {
			onBackPressed ();
		}
		return super.onKeyDown (keyCode, event);
	}

	@Override
	public final void setContentView (int layoutResID) {
		super.setContentView (layoutResID);
		notifier.notifyViewChanged (this);
	}

	@Override
	public final void setContentView (View view, ViewGroup.LayoutParams params) {
		super.setContentView (view, params);
		notifier.notifyViewChanged (this);
	}

	@Override
	public final void setContentView (View view) {
		super.setContentView (view);
		notifier.notifyViewChanged (this);
	}

	@Override
	public final void onViewChanged (HasViews hasViews) {
		titleBar = ((TopBarView) hasViews.findViewById (R.id.verifcode_title));
		phoneInput = ((EditText) hasViews.findViewById (R.id.register_phone));
		getCodeView = ((VerifyCodeTimerView) hasViews.findViewById (R.id.register_getverifycode));
		nextButton = ((Button) hasViews.findViewById (R.id.verifcode_next_button));
		verifyCodeInput = ((EditText) hasViews.findViewById (R.id.register_verifycode));
		// Each binding is skipped when its id is absent from the layout. The listener class, not
		// the id, decides the action.
		View view = hasViews.findViewById (R.id.verifcode_next_button);
		if ( view != null ) {
			view.setOnClickListener (new NextClickListener (this));
		}
		View view2 = hasViews.findViewById (R.id.register_getverifycode);
		if ( view2 != null ) {
			view2.setOnClickListener (new GetCodeClickListener (this));
		}
		TextView textView = (TextView) hasViews.findViewById (R.id.register_verifycode);
		if ( textView != null ) {
			// The code field gets an instance watcher, and the phone field below gets a static
			// one.
			textView.addTextChangedListener (new InstanceInputWatcher (this, textView));
		}
		TextView textView2 = (TextView) hasViews.findViewById (R.id.register_phone);
		if ( textView2 != null ) {
			textView2.addTextChangedListener (new StaticInputWatcher (this, textView2));
		}
		// initViews runs after every field and listener is bound, because it uses titleBar,
		// getCodeView and nextButton.
		initViews ();
	}

}
