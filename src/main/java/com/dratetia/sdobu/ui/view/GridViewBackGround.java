/*
 * Draws a fixed three-by-three set of light grey divider lines, sized from the display width
 * rather than from this view's own size. Only onDraw has logic; the three constructors chain down
 * to the three-argument one, which adds nothing.
 */
package com.dratetia.sdobu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dratetia.common.b.Logger;

public class GridViewBackGround extends View {

    /**
     * Created lazily on the first draw and reused afterwards; colour and stroke width are set
     * again on every draw.
     */
    private Paint paint;

    public GridViewBackGround(Context context) {
        this(context, null);
    }

    public GridViewBackGround(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewBackGround(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Logger.logInfo(getContext(), "ondraw");

        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(Color.parseColor("#E7E6E6"));
        paint.setStrokeWidth(2);

        // Example with a 1080-pixel-wide display: itemWidth is (1080-6)/3 = 358, so vertical lines
        // fall at x=358 and x=719, horizontal lines at y=358, 719 and 1080, each spanning 0 to
        // 1080.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        float itemWidth = (screenWidth-6)/3.0f;
        canvas.drawLine(itemWidth, 0, itemWidth, screenWidth, paint);
        canvas.drawLine(itemWidth * 2 + 3, 0, itemWidth * 2 + 3, screenWidth, paint);

        canvas.drawLine(0, itemWidth, screenWidth, itemWidth, paint);
        canvas.drawLine(0, itemWidth * 2 + 3, screenWidth, itemWidth * 2 + 3, paint);
        canvas.drawLine(0, itemWidth * 3 + 6, screenWidth, itemWidth * 3 + 6, paint);

    }
}
