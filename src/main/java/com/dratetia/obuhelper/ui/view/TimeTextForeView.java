/*
 * Shows a white timer text driven by a self-reposting one-second tick, starting in the count-up
 * mode. reset either reloads 10 for mode 1 or zeroes the count. start and stop leave minutes and
 * seconds as they are, so a start after stop resumes from the held value unless reset runs first.
 * In count-up mode the text shows mm:ss; in mode 1 it shows the bare remaining seconds.
 */
package com.dratetia.obuhelper.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.ui.view.callback.FinishCallback;

public class TimeTextForeView extends TextView  implements Runnable {
    private boolean running=false;
    private final String tag="TimeTextView";
    private long minutes,seconds;
    private FinishCallback finishCallback;

    public TimeTextForeView(Context context) {
        this(context, null, 0);
    }

    public TimeTextForeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTextForeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTextColor(Color.WHITE);
    }
    private final int modeOne=1;
    private final int modeTwo=2;
    Paint paint=new Paint();
    private int mode=modeTwo;
    public final void reset() {
        if(mode==1){
            Logger.logDebug(tag,"mode ten");
            seconds=10;
            this.setText("当前OBU未装,请点击安装");
        }else{
            seconds=minutes=0;
            this.setText(String.format("%02d", minutes)+ ":"+ String.format("%02d", seconds));
        }
    }
    /**
     * A tick still pending from an earlier start is dropped, so only one chain runs.
     */
    public final void start() {
        if(mode==1){
            this.setText("开始倒计时");
        }
        running=true;
        removeCallbacks(this);
        run();
    }

    public final void stop() {
        if(mode==1){
            this.setText("未安装");
        }else{
            // Stopping the count-up leaves the display frozen on the elapsed time reached.
            this.setText(String.format("%02d", minutes)+ ":"+ String.format("%02d", seconds));
        }
        running=false;
    }
    @Override
    public void run() {
        if(running){
            if(mode==1){
                // Mode 1 ends at 0 rather than -1: starting from 10, the first tick shows 9, and
                // the tick that finds 0 fires the callback.
                if(seconds>0){
                    seconds--;
                }else if(finishCallback!=null){
                    running=false;
                    Logger.logDebug(tag,"onFinishCallback");
                    finishCallback.onFinish();
                }
            }else{
                // From 00:00, tick 59 shows 00:59 and tick 60 shows 01:00.
                if (seconds < 59) {
                    seconds++;
                } else if (minutes < 60) {
                    seconds = 0;
                    minutes++;
                }else{
                    // Reached only at 60:59: 59:59 rolls to 60:00, and 59 more ticks reach 60:59.
                    // Without a callback, ticking continues and the text stays at 60:59.
                    if(finishCallback!=null){
                        running=false;
                        finishCallback.onFinish();
                    }
                }
            }
            if(mode==1){
                this.setText(""+seconds);
            }else{
                this.setText(String.format("%02d", minutes)+ ":"+ String.format("%02d", seconds));
            }
            postDelayed(this, 1000);
        }
    }
}
