/*
 * Final subclass of OrderRecordActivity that binds the title bar, tab buttons, page label and list
 * to the inherited fields once a layout is set. It wires the previous-page, next-page and tab
 * buttons to their handlers and then calls initData, which sends the first order request. onCreate
 * swaps in this instance's OnViewChangedNotifier around super.onCreate, registers itself, and then
 * sets the layout. Every setContentView overload notifies that notifier, so onViewChanged runs
 * each time content is set.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderRecordActivity_
    extends OrderRecordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Listeners registered while super.onCreate runs attach to this instance's notifier.
        // Restoring the previous one afterwards keeps the swap from reaching other screens.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the bindings, initData and the first
        // request all run from inside onCreate.
        setContentView(R.layout.activity_order_record);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 only, a first BACK press is sent to onBackPressed; the key reaches the
        // superclass in all cases.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each overload notifies after the superclass has attached the content, so the lookups see the
     * new views.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the handlers that use that
        // field would then fail.
        titleBar = ((TopBarView) hasViews.findViewById(R.id.title_bar));
        toPayButton = ((Button) hasViews.findViewById(R.id.to_pay_btn));
        allPayedButton = ((Button) hasViews.findViewById(R.id.all_payed_btn));
        totalPageView = ((TextView) hasViews.findViewById(R.id.totalPage));
        listView = ((ListView) hasViews.findViewById(R.id.list_view));
        {
            View view = hasViews.findViewById(R.id.lastPage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        showPreviousPage();
                    }

                }
                );
            }
        }
        {
            // The tab buttons are assigned to their fields above before they get listeners, so
            // both fields are set by the time a tab handler runs.
            View view = hasViews.findViewById(R.id.all_payed_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectAllTab();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.to_pay_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectUnpaidTab();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.nextPage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        showNextPage();
                    }

                }
                );
            }
        }
        // initData must come after the bindings because it uses titleBar and starts requestOrders.
        initData();
    }

}
