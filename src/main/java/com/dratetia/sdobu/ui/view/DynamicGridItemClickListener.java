package com.dratetia.sdobu.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks to the grid's own listener unless the grid is in edit mode or disabled.
 */
final class DynamicGridItemClickListener implements AdapterView.OnItemClickListener {

    final DynamicGridView gridView;

    DynamicGridItemClickListener(final DynamicGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Clicks are dropped in edit mode, while the grid is disabled, or when no user listener is
        // set. Nothing runs in their place.
        if (!gridView.isEditMode() && gridView.isEnabled() && gridView.userItemClickListener != null) {
            gridView.userItemClickListener.onItemClick(parent, view, position, id);
        }
    }

}
