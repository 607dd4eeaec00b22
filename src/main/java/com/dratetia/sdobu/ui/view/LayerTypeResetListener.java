/*
 * Sets one animated view's layer type back to none when its animation ends, so the view does not
 * keep a layer afterwards; the grid reference is held but not used here.
 */
package com.dratetia.sdobu.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LayerTypeResetListener extends AnimatorListenerAdapter {
    final DynamicGridView gridView;
    final View view;

    LayerTypeResetListener(DynamicGridView gridView, View view) {
        super();
        this.gridView = gridView;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

}
