/*
 * Redraws the grid on every frame of the ValueAnimator it is attached to, so whatever the animator
 * changes shows up frame by frame.
 */
package com.dratetia.sdobu.ui.view;

import android.animation.ValueAnimator;

final class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicGridView gridView;

    InvalidateUpdateListener(DynamicGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        gridView.invalidate();
    }
}
