/*
 * A text view that counts down sixty seconds by posting itself as a Runnable to its own message
 * queue once per second, showing the seconds left and restoring the prompt text when time runs
 * out. start begins a chain of ticks, run performs one tick and schedules the next, and reset
 * stops the chain by clearing the running flag, so the next pending tick does nothing. Timeout is
 * reported through an optional OnTimeoutListener.
 */
package com.dratetia.sdobu.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.R;

public class VerifyCodeTimerView extends TextView implements Runnable {
    final private String tag = this.getClass().getSimpleName();

    private OnTimeoutListener timeoutListener;

    final private int totalSeconds = 60;
    private int remainingSeconds = totalSeconds;
    private boolean running;
    private Paint paint;

    public VerifyCodeTimerView(Context context) {
        this(context, null);
    }

    public VerifyCodeTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        setText("获取验证码");
        setTextColor(getResources().getColor(R.color.color_timer_getveriyfy_41709c));
        setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * A tick still pending from an earlier start is dropped, so only one chain runs.
     */
    public final void start() {
        running = true;
        removeCallbacks(this);
        // Ticks right away: from 60 the text shows 59 at once, reaches 0 after 59 more seconds,
        // and the timeout fires on the tick after that, about 60 seconds after start.
        run();
    }

    public final void setOnTimeoutListener(OnTimeoutListener l) {
        timeoutListener = l;
    }

    public final void reset() {
        running = false;
        setText("获取验证码");
        remainingSeconds = totalSeconds;
    }

    @Override
    public void run() {
        if (running) {
            if (remainingSeconds == 0) {
                //time up
                running = false;
                setText("获取验证码");
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                    // The count is refilled only when a listener exists; with none,
                    // remainingSeconds stays at 0.
                    remainingSeconds = totalSeconds;
                } else {
                    Logger.logInfo(getContext(), "callback is not set");
                }
            } else {
                remainingSeconds--;
                setText("剩余" + remainingSeconds + "秒");
            }
            // Also posted on the timeout tick; running is already false by then, so that last
            // callback does nothing and the chain ends.
            postDelayed(this, 1000);
        }
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }
}
