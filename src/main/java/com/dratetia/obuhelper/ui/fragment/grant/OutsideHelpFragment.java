/*
 * Shows the help page for filming the flash from outside the vehicle. On first entry, tracked by
 * the outsideenter setting, the next button is disabled and OutsideHelpEnableRunnable is posted
 * after 3 s; later entries enable the button right away. Device reports reach the page through
 * StateController: onViewCreated registers OutsideHelpCommandCallback, and onResume then replaces
 * it with OutsideHelpPacketCallback on every resume. The package-level static helpers each pop
 * this page or return the video file manager.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;

public class OutsideHelpFragment extends BaseFragment {

    private final String tag = "OutsideHelpFragment";

    private ImageView backgroundView;

    Button nextButton;

    /**
     * Posted to handler only on first entry, 3000 ms after the view is created.
     */
    private Runnable timeoutTask = new OutsideHelpEnableRunnable(OutsideHelpFragment.this);

    /**
     * Created without a Looper argument, so it runs tasks on the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    public OutsideHelpFragment() {
        super();
    }

    static void closePage(OutsideHelpFragment fragment) {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    static void closePageOnBackClick(OutsideHelpFragment fragment) {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    static VideoFileManager getVideoFileManager(OutsideHelpFragment fragment) {
        return VideoFileManager.getInstance(fragment.getActivity());
    }

    public static OutsideHelpFragment newInstance() {
        return new OutsideHelpFragment();
    }

    static void closePageOnStart(OutsideHelpFragment fragment) {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    static void closePageOnRemoved(OutsideHelpFragment fragment) {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    /**
     * Deletes every stored video, then shows a confirm dialog only while attached; confirming runs
     * OutsideHelpNavigateRunnable.
     */
    protected final void deleteVideos() {
        Logger.logDebug(this.tag, "删除车内视频");
        VideoFileManager.getInstance(getActivity()).deleteAllFiles();
        if (getActivity() != null) {
            showConfirmDialog("OBU已拆卸，视频拍摄无效，请重新安装和拍摄视频", new OutsideHelpNavigateRunnable(this));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.logDebug(this.tag, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(this.tag, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(resolveLayout("fragment_videohelp_obu"), container, false);
        return view;
    }


    /**
     * 当View层次结构已被移除时调用该方法。这标志着是绑定到该Fragment的View正从屏幕中 移除
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 当这个时调用，该Fragment是可见的。Fragment一直是可见的知道onPause()方法被调用。
     * resume和pause方法总是成对的，并且一个在结束上一个的时候调用。
     * 在这里你将找到Fragment已经被恢复的例程。
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so this callback replaces the one set there and is
        // installed again on each resume.
        StateController.getInstance().setCallback(new OutsideHelpPacketCallback(OutsideHelpFragment.this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            nextButton = (Button) view.findViewById(R.id.next);
            backgroundView = (ImageView) view.findViewById(R.id.background);
            TextView title = (TextView) view.findViewById(R.id.head_title);
            backgroundView.setBackgroundResource(resolveDrawable("outsidehelp"));
            SettingsStore settingsStore = SettingsStore.getInstance(getActivity());
            // The flag is stored before the delay is posted, so only the first entry ever waits 3
            // s.
            if (settingsStore.getStringOrEmpty("outsideenter").equals("")) {
                settingsStore.put("outsideenter", "true");
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(R.drawable.btn_disable_click_sdk);
                handler.postDelayed(timeoutTask, 3000L);
            } else {
                nextButton.setEnabled(true);
            }

            title.setText("拍摄车外闪灯");
            nextButton.setOnClickListener(new OutsideHelpStartClickListener(OutsideHelpFragment.this));
            getView().findViewById(R.id.head_back).setOnClickListener(new OutsideHelpStopClickListener(OutsideHelpFragment.this));
            // This callback holds only until onResume installs OutsideHelpPacketCallback.
            StateController.getInstance().setCallback(new OutsideHelpCommandCallback(OutsideHelpFragment.this));
        }
    }


}
