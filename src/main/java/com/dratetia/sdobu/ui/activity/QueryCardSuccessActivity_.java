package com.dratetia.sdobu.ui.activity;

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

/**
 * Binds the annotated views and runs initViews once content is set.
 */
public final class QueryCardSuccessActivity_ extends QueryCardSuccessActivity implements HasViews, OnViewChangedListener {
	
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped so listeners registered during super.onCreate attach to this
		// instance's notifier. The previous one is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Calling this fires onViewChanged, which assigns the view fields and then calls
		// initViews.
		setContentView(R.layout.activity_query_card_success);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK levels below 5 the platform has no onBackPressed dispatch, so the back key is
		// routed here. Requiring a repeat count of 0 means a held key triggers it only once.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		notifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		notifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		notifier.notifyViewChanged(this);
	}
	
	@Override
	public final void onViewChanged(HasViews hasViews) {
		plateNoView = ((TextView) hasViews.findViewById(R.id.query_card_plate_no));
		provinceView = ((TextView) hasViews.findViewById(R.id.query_card_province));
		cardTypeView = ((TextView) hasViews.findViewById(R.id.query_card_type));
		cardNoView = ((TextView) hasViews.findViewById(R.id.query_card_no));
		expireDateView = ((TextView) hasViews.findViewById(R.id.query_card_expire_date));
		balanceView = ((TextView) hasViews.findViewById(R.id.query_card_balance));
		titleBar = ((TopBarView) hasViews.findViewById(R.id.query_card_success_title));
		// This runs last because initViews dereferences the fields assigned above.
		initViews();
	}

}
