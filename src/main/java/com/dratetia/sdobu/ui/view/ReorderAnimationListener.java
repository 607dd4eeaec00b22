/*
 * Brackets the animation of the moving cell: at start the flag is raised and the grid's enabled
 * state refreshed, and at end the flag is cleared, the state refreshed and the grid reset with the
 * animated view.
 */
package com.dratetia.sdobu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ReorderAnimationListener extends AnimatorListenerAdapter {
    final DynamicGridView gridView;
    final View view;

    ReorderAnimationListener(DynamicGridView gridView, View view) {
        super();
        this.gridView = gridView;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The flag is cleared before updateEnableState so that the refresh sees the animation as
        // finished.
        gridView.mobileCellAnimating = false;
        gridView.updateEnableState();
        gridView.reset(view);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        gridView.mobileCellAnimating = true;
        gridView.updateEnableState();
    }
}
