/*
 * Subclass of AddItemChargeActivity that binds its view fields and then runs setupViews. onCreate
 * makes viewNotifier current, registers this object as its listener, restores the previous
 * notifier after super.onCreate, and then sets the layout. Each setContentView overload calls
 * notifyViewChanged, which reaches onViewChanged. There every annotated field is looked up by id,
 * the confirm view gets an AddItemClickListener, and setupViews runs last, so it sees the bound
 * fields.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.sdobu.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddItemChargeActivity_ extends
        com.dratetia.sdobu.ui.activity.charge.AddItemChargeActivity implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so viewNotifier is swapped in first
        // to route later view-change notices to this object.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, but viewNotifier is still
        // notified because the overrides below call it directly.
        setContentView(R.layout.fragment_additemcharge);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the first back-key press, not a repeat, is routed to onBackPressed by hand;
        // the key still goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call, including a later one, rebinds the fields and runs setupViews again.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.plateNoListView = ((ListView) hasViews
                .findViewById(R.id.listview_local_plateNo));
        this.cardNoListView = ((ListView) hasViews
                .findViewById(R.id.listview_local_cardNo));
        this.cash2000Button = ((Button) hasViews.findViewById(R.id.cash_2000));
        this.otherCashEdit = ((EditText) hasViews.findViewById(R.id.other_cash));
        this.cash3000Button = ((Button) hasViews.findViewById(R.id.cash_3000));
        this.gridView = ((GridView) hasViews.findViewById(R.id.gradview));
        this.provinceLayout = hasViews.findViewById(R.id.privince_layout);
        this.cash5000Button = ((Button) hasViews.findViewById(R.id.cash_5000));
        this.oftenCardButton = ((Button) hasViews.findViewById(R.id.often_card));
        this.plateNoListLayout = hasViews
                .findViewById(R.id.listview_local_plateNo_layout);
        this.cash1000Button = ((Button) hasViews.findViewById(R.id.cash_1000));
        this.cardNoListLayout = hasViews
                .findViewById(R.id.listview_local_cardNo_layout);
        this.arrowUp = ((ImageView) hasViews.findViewById(R.id.arrow_up));
        this.cash1500Button = ((Button) hasViews.findViewById(R.id.cash_1500));
        this.cardNoEdit = ((EditText) hasViews.findViewById(R.id.card_no));
        this.titleText = ((TextView) hasViews.findViewById(R.id.tv_title));
        this.provinceArrow = ((ImageView) hasViews
                .findViewById(R.id.privince_arrow));
        this.returnButton = ((ImageView) hasViews.findViewById(R.id.return_btn));
        this.cash100Button = ((Button) hasViews.findViewById(R.id.cash_100));
        this.carPlateEdit = ((EditText) hasViews.findViewById(R.id.car_plate));
        this.provinceShow = ((TextView) hasViews
                .findViewById(R.id.privince_show));
        // A missing confirm view only leaves it without a listener.
        View view = hasViews.findViewById(R.id.confirm);
        if (view != null) {
            view.setOnClickListener(new AddItemClickListener(this));
        }
        // Called after all the lookups, because setupViews uses the fields set above.
        setupViews();
    }
}
