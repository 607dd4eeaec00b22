/*
 * Lets a ValueAnimator animate a Rect by interpolating each of its four edges linearly and
 * returning a new Rect per frame; the grid reference is held but unused.
 */
package com.dratetia.sdobu.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

final class RectEvaluator implements TypeEvaluator {
    final DynamicGridView gridView;

    RectEvaluator(DynamicGridView gridView) {
        this.gridView = gridView;
    }

    private static int interpolate(final int start, final int end, final float fraction) {
        // Example: start 10, end 30, fraction 0.25 gives 10 + 0.25*20 = 15; the int cast drops any
        // fractional part toward zero.
        return (int) (start + fraction * (end - start));
    }

    @Override
    public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        Rect rect1 = (Rect) startValue;
        Rect rect2 = (Rect) endValue;
        return new Rect(interpolate(rect1.left, rect2.left, fraction), interpolate(rect1.top, rect2.top, fraction),
                interpolate(rect1.right, rect2.right, fraction), interpolate(rect1.bottom, rect2.bottom, fraction));
    }
}
