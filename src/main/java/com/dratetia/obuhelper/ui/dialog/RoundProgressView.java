/*
 * Custom view that draws a circular progress ring with a percentage number in its centre. init
 * converts the stroke width and text size from dp to pixels for every constructor. setProgress
 * stores a value and triggers a redraw. onDraw fits a square into the view, draws a background
 * circle and a clockwise arc starting from the top, then draws the percentage text with a smaller
 * percent sign beside it.
 */
package com.dratetia.obuhelper.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条控件
 */
public class RoundProgressView extends View {

    private int progressColor = Color.argb(255, 0, 153, 255);//进度条颜色
    /**
     * Alpha is 0, so the full background circle drawn first is transparent by default.
     */
    private int backColor = Color.argb(0, 255, 255, 255);//背景颜色
    /**
     * init overwrites this with 5dp and the text size with 20dp, so the values 10 and 40 are never
     * drawn.
     */
    private int strokeWidth = 10;//进度条宽度
    private int textColor = Color.rgb(118, 181, 66);//字体颜色
    private float textSize = 40;//字体大小

    /**
     * The default ratio of 0.5 out of 1 shows 50. After setMaxProgress, progress is read on a 0 to
     * 100 scale.
     */
    private float progress = 0.5f;//当前进度
    private float maxProgress = 1f;//最大进度

    private Paint paint = new Paint();
    private int offset, diameter, height;//左右偏移量，控件直径，控件高度

    public RoundProgressView(Context context) {
        super(context);
        init(context);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 1.5 gives 7.5 + 0.5, which truncates to 8px.
        return (int) (dp * scale + 0.5f);
    }

    private void init(Context context) {
        strokeWidth = dpToPx(context, 5);
        textSize = dpToPx(context, 20);
    }


    /**
     * 设置最大进度
     *
     * @param maxProgress 未使用，最大进度固定为100
     */
    public final void setMaxProgress(float maxProgress) {
        // A progress value set on the old 1.0 scale now barely shows. For example, 0.5 sweeps 1.8
        // degrees and its text truncates to 0.
        this.maxProgress = 100f;
    }

    /**
     * 设置当前进度
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        // invalidate() schedules onDraw, which reads the new value on the next frame.
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.diameter = getWidth();
        this.height = getHeight();
        // A wide view is trimmed to a centred square. For example, a 300x240 view gives offset 30
        // and diameter 240.
        if (diameter > height) {
            offset = (diameter - height) / 2;
            diameter = height;
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Rect bgRect = new Rect(offset, 0, diameter + offset, height);
        RectF bgRectFArc = new RectF(bgRect);
        // The ring is inset by a sixth of the diameter on each side, so it spans two thirds of it.
        // For example, diameter 240 gives an inset of 40 and an oval from (70,40) to (230,200).
        int d60 = diameter / 6;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backColor);//设置背景颜色
        paint.setStyle(Paint.Style.STROKE);

        RectF oval2 = new RectF(new Rect(offset + d60, d60, offset + d60 * 5,
                d60 * 5));
        canvas.drawArc(oval2, 0, 360, false, paint);

        // The arc sweeps 360 * progress / maxProgress degrees clockwise from -90, the top. For
        // example, progress 25 of 100 draws 90 degrees.
        paint.setColor(progressColor);//设置进度条颜色
        //当前进度:起始位置（正上方）－显示多少进度（顺时针旋转）
        canvas.drawArc(oval2, -90, 360f * progress / maxProgress, false, paint);

        //清除之前设置，设置圆内数字参数
        paint.reset();
        // The reset above clears the stroke style and width, so the text settings start from
        // defaults.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        // The value is truncated, not rounded. For example, 0.999 of 1 gives 99.9, which shows as
        // 99.
        String txt = (int) (progress * 100f / maxProgress) + "";
        //圆内居中，垂直居中
        canvas.drawText(txt, diameter / 2 + offset, height / 2 + textSize / 3f, paint);
        // The percent sign is drawn at half size, 5px past the number's right edge, and raised
        // above the number's baseline.
        float txtWidth = paint.measureText(txt);
        paint.setTextSize(textSize / 2f);
        canvas.drawText("%", diameter / 2 + offset + txtWidth / 2f + 5f, height / 2 - textSize / 8f, paint);

    }
}
