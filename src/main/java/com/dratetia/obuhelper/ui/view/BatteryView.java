/*
 * Draws a battery outline, a small terminal on its left and a fill bar, placed near the middle of
 * the view. init builds the paints and all three rectangles once from the fixed dimension fields.
 * onMeasure stores the size the view is given, and onDraw uses it to shift the canvas before
 * drawing those same rectangles.
 */
package com.dratetia.obuhelper.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电池：绘制电池外框与电量条
 */

@Deprecated
public class BatteryView extends View {

    /**
     * Set by onMeasure and read by onDraw to work out the canvas shift.
     */
    private int measuredHeight;
    private int measuredWidth;

    //画笔
    private Paint strokePaint;
    private Paint fillPaint;


    private float strokeWidth = 5;// 电池边框宽度
    private float height = 120, width = 240, headHeight = 15, headWidth = 5, padding = 1;//电池实际高宽
    /**
     * Field initializers run in textual order, so these two must stay below the fields they use;
     * here 120-5-2 gives 113 and 240-5-2 gives 233.
     */
    private float innerHeight = height - strokeWidth- padding*2;//电池内高
    private float innerWidth = width- strokeWidth - padding*2;//电池内宽
    private RectF bodyRect, headRect, levelRect;

    private float level = 0;//当前电量


    public BatteryView(Context context) {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.RED);

        bodyRect =
                new RectF(headWidth, 0, width, height);
        // The terminal is centered vertically on the body: (120-15)/2 places it from 52.5 to 67.5.
        headRect = new RectF(0, (height - headHeight)/2, headWidth,
                (height - headHeight)/2 + headHeight);

        // The fill is anchored at the right, and its left edge moves toward the terminal as level
        // rises. The 2.5 half-stroke plus padding keeps it inside the outline, so at level 100 the
        // left edge is 5+2.5+1 = 8.5.
        levelRect = new RectF(headWidth + (strokeWidth / 2) + padding + innerWidth * ((100 - level) / 100),
                (strokeWidth / 2) + padding, width - padding * 2, (strokeWidth / 2) + innerHeight + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore bracket the translation so it does not carry into later drawing; for a
        // view 1080 wide the horizontal shift is 540-5-120 = 415.
        canvas.save();
        //TODO 显示位置
        canvas.translate(measuredWidth /2 - headWidth - width/2 , measuredHeight/2 - height/2);
        // 绘制容器
        canvas.drawRoundRect(bodyRect, 2, 2, strokePaint);
        // 绘制电池头部
        canvas.drawRoundRect(headRect, 2, 2, strokePaint);
        // 绘制电量
        canvas.drawRect(levelRect, fillPaint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getSize ignores the spec mode, so wrap_content still takes the full size the parent
        // offers.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
