/*
 * Tracks which grid items are visible during scrolling and, while a cell is being dragged, makes
 * the grid recompute the dragged cell's neighbours and check for a swap whenever the first or last
 * visible position changes. In edit mode it also starts or stops the wobble on visible children.
 * When scrolling goes idle it hands control back to the grid to continue the drag or finish a
 * deferred touch end. Each callback ends by forwarding the same arguments to the grid's user
 * scroll listener, if one is set.
 */
package com.dratetia.sdobu.ui.view;

import android.view.View;
import android.widget.AbsListView;

import com.dratetia.sdobu.R;

final class ScrollListener implements AbsListView.OnScrollListener {
    /**
     * Mirrored into the grid's own scrollState field by onScrollStateChanged.
     */
    private int scrollState;
    final DynamicGridView gridView;
    private int firstVisibleItem;
    private int visibleItemCount;

    private int lastFirstVisibleItem;
    private int lastVisibleItemCount;

    ScrollListener(final DynamicGridView gridView) {
        this.gridView = gridView;
        // -1 means no onScroll call yet; the first call replaces it with the current values, so no
        // change is detected on that call.
        this.lastFirstVisibleItem = -1;
        this.lastVisibleItemCount = -1;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;

        this.lastFirstVisibleItem = this.lastFirstVisibleItem == -1 ? this.firstVisibleItem : this.lastFirstVisibleItem;
        this.lastVisibleItemCount = this.lastVisibleItemCount == -1 ? this.visibleItemCount : this.lastVisibleItemCount;

        // If the top item changed, an item has been pushed off the top of the list
        if (this.firstVisibleItem != this.lastFirstVisibleItem) {
            if (gridView.cellIsMobile && gridView.mobileItemId != -1L) {
                gridView.updateNeighborViewsForId(gridView.mobileItemId);
                gridView.handleCellSwitch();
            }
        }

        // If the bottom item changed, an item has been pushed off the bottom of the list
        if (this.firstVisibleItem + this.visibleItemCount != this.lastFirstVisibleItem + this.lastVisibleItemCount) {
            // Example: first item 4 with 9 visible ends at 13; a next call with first item 4 and
            // 12 visible ends at 16, so this branch fires although the top item is unchanged.
            if (gridView.cellIsMobile && gridView.mobileItemId != -1L) {
                gridView.updateNeighborViewsForId(gridView.mobileItemId);
                gridView.handleCellSwitch();
            }
        }

        // Saved only after both checks so that each check compares against the previous call.
        this.lastFirstVisibleItem = this.firstVisibleItem;
        this.lastVisibleItemCount = this.visibleItemCount;

        // Wobble starts only while a cell is mobile; the tag marks a child as already wobbling so
        // its animation is not restarted on every scroll frame.
        if (gridView.isWobbleSupported() && gridView.wobbleInEditMode) {
            for (int i = 0; i < visibleItemCount - 1; i++) {
                View child = gridView.getChildAt(i);
                if (child != null) {
                    if (gridView.mobileItemId != -1L && Boolean.TRUE != child.getTag(R.id.dgv_wobble_tag)) {
                        // Children at even and odd indexes rock in opposite directions.
                        if (i % 2 == 0) {
                            gridView.animateWobble(child);
                        } else {
                            gridView.animateWobbleInverse(child);
                        }

                        child.setTag(R.id.dgv_wobble_tag, Boolean.TRUE);
                    }
                    else if (gridView.mobileItemId == -1L && child.getRotation() != 0f) {
                        // With no mobile cell, rotated children are straightened and untagged so
                        // they can wobble again later.
                        child.setRotation(0);
                        child.setTag(R.id.dgv_wobble_tag, Boolean.FALSE);
                    }
                }
            }
        }

        // Forwarded only after the internal handling above, so the user listener sees the grid
        // already updated.
        if (gridView.userScrollListener != null) {
            gridView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        this.scrollState = scrollState;
        gridView.scrollState = scrollState;
        // Idle handling needs at least one visible item: a drag that was scrolling the list
        // resumes through handleMobileCellScroll; otherwise a touch end held back until scrolling
        // stopped is completed.
        if (this.visibleItemCount > 0 && this.scrollState == SCROLL_STATE_IDLE) {
            if (gridView.cellIsMobile && gridView.mobileScrolling) {
                gridView.handleMobileCellScroll();
            } else if (gridView.waitingForScrollFinish) {
                gridView.touchEventsEnded();
            }
        }

        if (gridView.userScrollListener != null) {
            gridView.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
