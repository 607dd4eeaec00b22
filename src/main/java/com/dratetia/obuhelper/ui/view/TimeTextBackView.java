/*
 * Shows a red status line driven by a one-second tick: the view is its own Runnable, and run
 * reposts itself with postDelayed while running is true. setMode picks the sequence and loads the
 * starting count, so it has to come before start, which does not reset the count. Mode 1 counts
 * down from 10 and mode 3 from 3; any other mode counts up while the text stays empty. When a
 * countdown passes -1 and a finish callback is set, the callback fires and the chain ends.
 */
package com.dratetia.obuhelper.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.ui.view.callback.FinishCallback;

public class TimeTextBackView extends TextView implements Runnable {
    private boolean running=false;
    private final String tag="TimeTextView";
    private long minutes, seconds;
    private FinishCallback finishCallback;


    public TimeTextBackView(Context context) {
        this(context, null, 0);
    }

    public TimeTextBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTextBackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTextColor(Color.parseColor("#E4393C"));
    }
    private final int modeTwo=2;
    Paint paint=new Paint();
    private int mode=1;
    public final void setMode(int mode) {
        this.mode=mode;
        if(this.mode==1){
            Logger.logDebug(tag,"mode ten");
            seconds=10;
        }else if(this.mode==3){
            Logger.logDebug(tag,"mode five");
            seconds=3;
        }else{
            seconds=minutes=0;
            this.setText(String.format("%02d", minutes)+ ":"+ String.format("%02d", seconds));
        }
    }

    /**
     * The first tick runs at once, then each one follows a second later. A tick still pending from
     * an earlier start is dropped, so only one chain runs.
     */
    public final void start() {
        if(mode==1){
            this.setText("开始倒计时");
        }
        running=true;
        removeCallbacks(this);
        run();
    }
    public final void setFinishCallback(
          FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }
    public final void stop() {
        // Clearing running is enough to end the chain: the tick already posted still runs once,
        // but it sees running is false and neither updates the text nor reposts.
        if(mode!=1){
            this.setText("");
        }
        running=false;
    }
    @Override
    public void run() {
        if(running){
            if(mode==1){
                // Mode 1 trace after setMode(1): the ticks at 0s to 9s show 9 down to 0, and at 0
                // the text switches to the in-car message. At 10s the count reaches -1, and at 11s
                // the callback fires. Without a callback, running stays true and the view keeps
                // ticking at -1.
                if(seconds>-1){
                    seconds--;
                }else if(finishCallback!=null){
                    running=false;
                    Logger.logDebug(tag,"onFinishCallback");
                    finishCallback.onFinish();
                }
            }else if(mode==3){
                if(seconds>-1){
                    seconds--;
                }else if(finishCallback!=null){
                    running=false;
                    Logger.logDebug(tag,"onFinishCallback");
                    finishCallback.onFinish();
                }
            } else{
                // In count-up, seconds reaches 60 before it rolls over to 0. The count finishes
                // only when minutes is 60 and seconds is 60.
                if (seconds < 60) {
                    seconds++;
                } else if (minutes < 60) {
                    seconds = 0;
                    minutes++;
                }else{
                    if(finishCallback!=null){
                        running=false;
                        finishCallback.onFinish();
                    }
                }
            }
            if(mode==1){
                if(seconds>0)
                this.setText("请安装OBU("+seconds+")");
                else this.setText("正在拍摄车内闪灯");
            }else if(mode==3){
                // Mode 3 shows the same text on every tick; starting from 3, the callback fires on
                // the fifth tick.
                this.setText(seconds>=0?"正在拍摄车外闪灯":"正在拍摄车外闪灯");
            }else{
                this.setText("");
            }

            postDelayed(this, 1000);
        }
    }
}
