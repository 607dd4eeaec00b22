/*
 * Wraps a private dialog that shows a message above five bars sliding across the screen, and is
 * built through the nested Builder. The outer class forwards show, dismiss and message calls to
 * the one inner dialog it creates, and keeps the cancel listener. The inner dialog starts its bar
 * animators at construction. It cancels them in onStop and restarts any that are not running in
 * onStart, so the bars move only while the dialog is visible.
 */
package com.dratetia.sdobu.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.sdobu.R;

/**
 * 执行耗时操作时的等待状态提示dialog
 */
@SuppressLint("InflateParams")
public class SdProgressDialog {

    private final String TAG = SdProgressDialog.class.getSimpleName();

    private ProgressContentDialog mDialog;
    private DialogInterface.OnCancelListener mCancelListener;

    /**
     * The constructor is private, so instances come from Builder. mCancelListener is still null
     * here, so no listener is registered until setOncancellListener is called.
     */
    private SdProgressDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        mDialog = new ProgressContentDialog(context);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.setOnCancelListener(mCancelListener);
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

     public void setMessage(int resId) {
         mDialog.setMessage(mDialog.getContext().getString(resId));
     }

      public void setMessage(String msg) {
        mDialog.setMessage(msg);
    }

    public void setOncancellListener(DialogInterface.OnCancelListener l) {
        mCancelListener = l;
        mDialog.setOnCancelListener(mCancelListener);
    }

    /**
     * A dialog already on screen is dismissed first, so show always ends with a fresh show call on
     * the same instance.
     */
    public void show() {
        if (mDialog.isShowing())
            dismiss();
        mDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static final class ProgressInterpolator implements TimeInterpolator {

        // 前70%的时间按多项式曲线移动，之后停在终点
        @Override
        public final float getInterpolation(float input) {
            // input is stretched so the curve completes by 70% of the duration. For input 0.35, t
            // is 0.5 and s is 0.5, giving 0.0625 + 0.125 + 0.15 + 0.125 = 0.4625. Any input of 0.7
            // or more returns 1.
            float t = input / 0.7f;
            if (t > 1.0f) {
                return 1.0f;
            } else {
                float s = 1.0f - t;
                // Both ends are fixed: t = 0 gives 0 and t = 1 gives 1, so a bar leaves from its
                // start value and lands exactly on its end value.
                return 1.0f * t * t * t * t + (s * 2.0f * t * t * t
                        + (0.0f * s * s * s * s + 2.4f * s * s * s * t + 2.0f * s * s * t * t));
            }
        }

    }
    private static final class ProgressContentDialog extends Dialog {

        private TextView messageView;

        /**
         * Both sizes are in pixels. screenWidth sets the dialog width and the end x of every bar,
         * and itemSize sets the start offset.
         */
        private float screenWidth;
        private float itemSize;
        /**
         * One slot per bar, filled by animateBar using bar index 0 to 4, so that onStart and
         * onStop can reach every animator.
         */
        private final ObjectAnimator[] animators = new ObjectAnimator[5];

        public ProgressContentDialog(Context context) {
            super(context, R.style.SdProgressDialogTheme);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            itemSize = context.getResources().getDimensionPixelOffset(R.dimen.sdprogress_item_obu);
            final View content = LayoutInflater.from(context).inflate(R.layout.dialog_sdprogress_obu, null);
            // The root is forced to the full screen width in pixels, with wrapped height.
            setContentView(content, new ViewGroup.LayoutParams((int) screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            messageView = (TextView) findViewById(R.id.dialog_message);

            View p1 = findViewById(R.id.progress_1);
            View p2 = findViewById(R.id.progress_2);
            View p3 = findViewById(R.id.progress_3);
            View p4 = findViewById(R.id.progress_4);
            View p5 = findViewById(R.id.progress_5);

            animateBar(p1, 0);
            animateBar(p2, 1);
            animateBar(p3, 2);
            animateBar(p4, 3);
            animateBar(p5, 4);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void animateBar(final View view, int i) {
            // Moves the view's x from just off the left edge, at -itemSize, to the screen's right
            // edge over 2000 ms, repeating without end.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", -itemSize, screenWidth);
            animator.setDuration(2000);
            animator.setInterpolator(new ProgressInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            // Start delays of 0, 120, 240, 360 and 480 ms for bars 0 to 4 stagger the bars so they
            // travel one after another.
            animator.setStartDelay(i * 120);
            animator.start();
            animators[i] = animator;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onStart() {
            super.onStart();
            for (ObjectAnimator a : animators) {
                // Animators cancelled in onStop are no longer started, so this resumes them when
                // the dialog is shown again; any already running are left alone.
                if (a != null && !a.isStarted()) {
                    a.start();
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onStop() {
            // Cancelling while hidden stops the endless animations from running after the dialog
            // is gone.
            for (ObjectAnimator a : animators) {
                if (a != null) {
                    a.cancel();
                }
            }
            super.onStop();
        }

        public final void setMessage(String msg) {
            messageView.setText(msg);
        }

    }
    public static final class Builder {

        private final Context context;

        private boolean cancelable = true;
        /**
         * No setter changes this, so dialogs from this Builder never close on an outside touch.
         */
        private boolean canceledOnTouchOutside = false;

        public Builder(Context c) {
            context = c;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public SdProgressDialog build() {
            return new SdProgressDialog(context, cancelable, canceledOnTouchOutside);
        }

    }

}
