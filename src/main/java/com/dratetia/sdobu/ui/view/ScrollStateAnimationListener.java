/*
 * Keeps the grid's reorder-animating flag true for the length of the attached animation, and has
 * the grid recompute its enabled state both when the flag is set and when it is cleared.
 */
package com.dratetia.sdobu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScrollStateAnimationListener extends AnimatorListenerAdapter {
    final DynamicGridView gridView;

    ScrollStateAnimationListener(final DynamicGridView gridView) {
        super();
        this.gridView = gridView;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        gridView.reorderAnimating = true;
        gridView.updateEnableState();
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        gridView.reorderAnimating = false;
        gridView.updateEnableState();
    }
}
