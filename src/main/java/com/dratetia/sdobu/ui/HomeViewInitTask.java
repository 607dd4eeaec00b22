/*
 * Delayed grid setup posted by initAfterViews. It copies the three parallel arrays into
 * ArrayLists, which, unlike the fixed-size lists from Arrays.asList, allow tiles to be removed. It
 * then builds the adapter from them and wires the activity as the delete, drag, long-click and
 * tag-click listener. Until run executes, the activity's adapter and lists are null.
 */
package com.dratetia.sdobu.ui;

import com.dratetia.sdobu.adapter.gridveiw.HomeViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

final class HomeViewInitTask implements Runnable {

    final CguMainActivity activity;

    HomeViewInitTask(CguMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.itemTags = new ArrayList<>(Arrays.asList(this.activity.itemLabels));
        this.activity.iconIds = new ArrayList<>(Arrays.asList(this.activity.iconResIds));
        this.activity.itemNames = new ArrayList<>(Arrays.asList(this.activity.itemTargets));
        this.activity.homeAdapter = new HomeViewAdapter(this.activity, this.activity.itemTags, 3, this.activity.itemNames, this.activity.iconIds);
        this.activity.homeAdapter.setDeleteListener(this.activity);
        this.activity.gridView.setAdapter(this.activity.homeAdapter);
        this.activity.gridView.setOnItemDragListener(this.activity);
        this.activity.gridView.setOnItemLongClickListener(this.activity);
        this.activity.gridView.setOnItemTagClickListener(this.activity);
    }
}
