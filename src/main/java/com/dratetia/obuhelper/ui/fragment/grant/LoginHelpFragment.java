/*
 * Shows the login help page. On the first visit, tracked by the loginEnter setting, the next
 * button starts disabled and a background thread waits 3 s before sending message 0 to
 * LoginHelpHandler; later visits enable the button at once. onDestroyView cancels that thread and
 * removes any queued message 0, so a pending countdown is dropped when the view goes away.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;

/**
 * 登录配置
 * 
 */
public class LoginHelpFragment extends BaseFragment {

    private final String tag = "LoginHelpFragment";

    private CountdownThread countdownThread;

    /**
     * Receives message 0 from CountdownThread; onDestroyView removes any such message still
     * queued.
     */
    Handler handler = new LoginHelpHandler(LoginHelpFragment.this);

    Button nextButton;

    static void closePage(LoginHelpFragment fragment) {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    /**
     * 初始化新LoginHelpFragment的实例
     */
    public static LoginHelpFragment newInstance() {
        return new LoginHelpFragment();
    }

    /**
     * 加载布局fragment_loginhelp_obu
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(resolveLayout("fragment_loginhelp_obu"), container, false);
    }


    /**
     * 当View层次结构已经被移除的时候调用
     * 这标志着时绑定到该Fragment的view正在从屏幕中移除
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logDebug(tag, "onDestroyView");
        if (countdownThread != null) {
            countdownThread.cancel();
            countdownThread = null;
        }
        handler.removeMessages(0);
    }

    /**
     * 当Fragment从Activity中取消关联或者被销毁的时候调用
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * onResume()方法了，这个时候就说明Fragment已经得到恢复
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 当Fragment 的View创建后调用该方法
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextButton = (Button) view.findViewById(resolveId("next"));
        nextButton.setOnClickListener(new NextClickListener(LoginHelpFragment.this));
        getView().findViewById(resolveId("head_back")).setOnClickListener(new BackClickListener(LoginHelpFragment.this));
        SettingsStore settingsStore = SettingsStore.getInstance(getActivity());
        // The flag is written before the countdown starts, so only the very first visit disables
        // the button.
        if (settingsStore.getStringOrEmpty("loginEnter").equals("")) {
            settingsStore.put("loginEnter", "notfirstenter");
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(resolveDrawable("btn_disable_click_sdk"));
            // A thread is created only when none exists; onDestroyView nulls the field, so a
            // recreated view never calls start twice on the same thread.
            if (countdownThread == null) {
                countdownThread = new CountdownThread();
            }
            countdownThread.start();
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Sleeps 3 s, then posts message 0 to handler unless cancel was called during the wait.
     */
    private final class CountdownThread extends Thread {

        private boolean cancelled = false;

        CountdownThread() {
            super();
        }

        /**
         * 取消倒计时
         */
        public final void cancel() {
            cancelled = true;
        }

        @Override
        public final void run() {
            super.run();
            try {
                //等待3秒
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interruption is only logged and falls through, so the message is still sent
                // unless the thread was cancelled.
                Logger.logDebug(e.getClass().getName(), e.toString());
            }
            if (!cancelled) {
                handler.sendEmptyMessage(0);
            }
        }
    }
}
