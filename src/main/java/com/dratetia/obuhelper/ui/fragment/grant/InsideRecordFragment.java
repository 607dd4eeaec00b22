/*
 * Drives the in-vehicle recording of the OBU installation. A record click checks the network and
 * Bluetooth, then either connects to the OBU or checks the device by setting StateController
 * states; static hooks such as onTamperIntact and onTamperTriggered then start recording or return
 * to the prompt. Device reports go through handleChannelCommand, which for channel c0 either
 * continues recording or sends a what-3 message that RecordMessageCallback turns into deleting all
 * videos. The shared recording flag, the single timeoutTask slot and the handler tie the fragment
 * to its helper runnables and callbacks. Views must be bound in onViewCreated before any UI method
 * runs.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.core.RequestDispatcher;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.core.recorder.RecorderManager;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.obuhelper.resource.RequestSender;
import com.dratetia.obuhelper.state.CheckPressState;
import com.dratetia.obuhelper.state.ConnectObuState;
import com.dratetia.obuhelper.state.ObuState.StateListener;
import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.state.KeepAwakeState;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;
import com.dratetia.obuhelper.ui.view.TimeTextBackView;
import com.dratetia.obuhelper.ui.view.TimeTextForeView;
import com.dratetia.obuhelper.ui.view.callback.FinishCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InsideRecordFragment extends BaseFragment {

    private final String tag = "InsideRecordFragment";

    /**
     * Shared recorder singleton: onViewCreated attaches its preview, onPause stops it and
     * onDestroyView resets it.
     */
    private RecorderManager recorder = RecorderManager.getInstance();

    private Button recordButton;

    private TimeTextForeView timerFore;  // 用来计时的Textview;

    TimeTextBackView timerBack; //显示信息的textview

    ProgressBar progressBar;

    private TextView titleView;

    /**
     * Message code that RecordMessageCallback treats as the session being complete; cancelAll
     * removes only pending messages with this code.
     */
    private final int startWhat = 1;

    /**
     * Message code that discards all videos; handleChannelCommand sends it as a literal 3, so the
     * two must stay equal.
     */
    private final int stopWhat = 3;

    /**
     * Single slot for the pending timeout runnable; requestFlash, handleChannelCommand and onPause
     * remove it from handler before replacing or clearing it.
     */
    Runnable timeoutTask; //runnable

    /**
     * True between startRecording and stopRecording, which both check it so repeated calls do
     * nothing; InstallPromptTask and clearRecording also reset it directly.
     */
    boolean recording;

    StateListener obuCheckCallback = new BluetoothConnectCallback(InsideRecordFragment.this);

    private final FinishCallback flashCallback = new InsideRecordFlashCallback(InsideRecordFragment.this);

    StateListener recordCallback = new FlashCallback(this);

    final ResponseHandler<StrDataIResponse> responseCallback = new FlashResponseCallback(InsideRecordFragment.this);

    /**
     * Bound to the Looper of the thread that constructs the fragment; every message is dispatched
     * to RecordMessageCallback.
     */
    Handler handler = new Handler(new RecordMessageCallback(InsideRecordFragment.this));


    /**
     * Uses the default locale's formatter and time zone with a 14-digit pattern from year down to
     * seconds; a time of 14:05:09, for example, gives a string ending in 140509.
     */
    private static String formatTimestamp(long time) {
        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getInstance();
        format.applyPattern("yyyyMMddHHmmss");
        return format.format(new Date(time));
    }

    /**
     * 处理设备上报的全局消息，返回是否已处理
     */
    static boolean handleChannelCommand(InsideRecordFragment fragment, String channel, String command) {
        boolean handled = true;
        Logger.logDebug("InsideRecordFragment", "全局消息   channel:" + channel + ", command:" + command);
        // channel must not be null, and neither may command when channel is c0, since equals is
        // called on both. For c0/00 the pending timeout is cancelled first; StatusRunnable then
        // continues after 10 ms, or a dialog asks to remove the OBU if not recording.
        if (channel.equals("c0") && command.equals("00")) {
            Logger.logDebug("InsideRecordFragment", "防拆按下");
            fragment.handler.removeCallbacks(fragment.timeoutTask);
            fragment.timeoutTask = null;
            if (!fragment.recording) {
                fragment.showMessageDialog("请拆卸OBU再开始录像");
            } else {
                Logger.logDebug("InsideRecordFragment", "开始录像");
                fragment.handler.postDelayed(new StatusRunnable(fragment), 10L);
            }
        } else if (channel.equals("c0") && command.equals("01")) {
            if (fragment.recording) {
                Message message = fragment.handler.obtainMessage();
                message.what = 3;
                message.sendToTarget();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * 清除录制标志，总是返回false
     */
    static boolean clearRecording(InsideRecordFragment fragment, boolean recording) {
        // Unlike stopRecording, only the flag is cleared; the timers, the recorder and
        // first_stoptime are left untouched, and the argument is ignored.
        fragment.recording = false;
        return false;
    }

    static void closePage(InsideRecordFragment fragment) {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    public static InsideRecordFragment newInstance() {
        return new InsideRecordFragment();
    }

    /**
     * Replaces the controller's current state; the result comes back through AntiTheftSafetyCallback.
     */
    static void checkTamper(InsideRecordFragment fragment) {
        Logger.logDebug("InsideRecordFragment", "检查防拆");
        AntiTheftSafetyCallback callback = new AntiTheftSafetyCallback(fragment);
        StateController.getInstance();
        StateController.setState(new KeepAwakeState(callback));
    }

    /**
     * 开始录制，隐藏录制按钮和进度条
     *
     * @param text
     */
    final void onRecordFailed(String text) {
        // The guard makes a second call during recording a no-op, so the stored timeout task is
        // not replaced mid-recording.
        if (!recording) {
            startRecording(text);
            recordButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // The task is stored here but not posted; handleChannelCommand removes and clears it
            // when c0/00 arrives.
            timeoutTask = new InstallPromptTask(InsideRecordFragment.this);
        }
    }

    static VideoFileManager getVideoFileManager(InsideRecordFragment fragment) {
        return VideoFileManager.getInstance(fragment.getActivity());
    }

    /**
     * Only restores the install prompt UI; the camera preview itself is attached once in
     * onViewCreated through recorder.initPreview.
     */
    final void startPreview() {
        Logger.logDebug(tag, "视频1");
        showInstallPrompt();
    }

    /**
     * Synchronized with stopRecording so the flag check and update cannot interleave; text goes to
     * recorder.startRecording, and onTamperIntact supplies the first video file's path.
     */
    private synchronized void startRecording(String text) {
        Logger.logDebug(tag, "start record " + text);
        if (!recording) {
            recording = true;
            long currentTime = System.currentTimeMillis();
            // The start time is stored under first_starttime before the recorder starts.
            SettingsStore.getInstance(getActivity()).put("first_starttime", formatTimestamp(currentTime));
            recorder.startRecording(text);
            timerFore.start();
        }
    }

    /**
     * Used when the BLE link is already up; CheckPressState reports through
     * InsideAntiTamperStatusCallback.
     */
    final void checkDevice() {
        InsideAntiTamperStatusCallback callback = new InsideAntiTamperStatusCallback(InsideRecordFragment.this);
        StateController.getInstance();
        StateController.setState(new CheckPressState(callback));
    }

    @SuppressLint("SetTextI18n")
    final void showInstallPrompt() {
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setEnabled(true);
        timerBack.setVisibility(View.VISIBLE);
        timerBack.setText("当前OBU未装,请点击安装");
        timerFore.reset();
        timerBack.setMode(1);
        titleView.setText("拍摄安装过程");
    }

    /**
     * Stops both timers and the recorder, then stores first_stoptime; when not recording it does
     * nothing, so callers may call it unconditionally.
     */
    final synchronized void stopRecording() {
        Logger.logDebug(tag, "stop record");
        if (recording) {
            timerFore.stop();
            timerBack.stop();
            recorder.stop();
            long currentTime = System.currentTimeMillis();
            SettingsStore.getInstance(getActivity()).put("first_stoptime", formatTimestamp(currentTime));
            recording = false;
        }
    }

    /**
     * 防拆弹开过：回到安装提示
     */
    static void onTamperTriggered(InsideRecordFragment fragment) {
        Logger.logDebug("InsideRecordFragment", "检查防拆返回：防拆弹开过");
        fragment.startPreview();
        fragment.showMessageDialog("OBU拆卸过，请弹开防拆后重新安装");
    }

    /**
     * Removes only pending startWhat messages, so stopWhat messages and timeoutTask stay queued;
     * it also cancels outstanding HTTP and RequestSender requests.
     */
    final void cancelAll() {
        handler.removeMessages(startWhat);
        Logger.logDebug(tag, "cancelall");
        HttpHelper.cancelRequests();
        RequestSender.cancel();
    }

    /**
     * 防拆未弹开过：开始录制
     */
    static void onTamperIntact(InsideRecordFragment fragment) {
        Logger.logDebug("InsideRecordFragment", "检查防拆返回：防拆未弹开过");
        // onRecordFailed starts recording to the first video file only if not already recording;
        // the background timer is started either way.
        fragment.onRecordFailed(VideoFileManager.getInstance(fragment.getActivity()).getFileOnePath());
        fragment.timerBack.start();
    }

    /**
     * 请求闪灯，10秒内未收到结果则按失败处理
     */
    static void requestFlash(InsideRecordFragment fragment) {
        // Removing the previous timeout before posting a new one keeps a single pending 10-second
        // timeout across repeated calls.
        if (fragment.timeoutTask != null) {
            fragment.handler.removeCallbacks(fragment.timeoutTask);
            fragment.timeoutTask = null;
        }
        fragment.timeoutTask = new CaptureTimeoutTask(fragment);
        fragment.handler.postDelayed(fragment.timeoutTask, 10000L);
        // The timeout stays posted in the no-network branch, so CaptureTimeoutTask still runs 10 s
        // later unless onPause or a c0/00 report removes it.
        if (!CommonUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.showMessageDialog("当前没有网络");
            if (fragment.recording) {
                fragment.stopRecording();
                fragment.startPreview();
            }
        } else {
            // The reply is delivered to FlashResponseCallback through responseCallback.
            RequestDispatcher.sendWithArg(fragment.getActivity(), 5, fragment.responseCallback, 1);
        }
    }

    static void closePageForOutside(InsideRecordFragment fragment) {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    /**
     * Checks run in this order: network, Bluetooth adapter, then BLE link; the first failure is
     * reported through listener, if one is set, and ends the flow.
     */
    protected final void onRecordClicked() {
        if (!CommonUtils.isNetworkConnected(getActivity())) { //没网络
            Logger.logDebug(tag, "当前没有网络");
            if (listener != null) {
                listener.showNetworkDialog();
            }
        } else if (!BluetoothManager.isBluetoothEnabled()) { //没有蓝牙
            Logger.logDebug(tag, "蓝牙未打开");
            if (listener != null) {
                listener.onBluetoothRequired();
            }
        } else {
            // The progress bar stays visible until onRecordFailed hides it when recording starts.
            progressBar.setVisibility(View.VISIBLE);
            if (getBleApi().isConnected()) {
                checkDevice();
            } else {
                // Without a link, ConnectObuState connects using the saved obuId and reports to
                // obuCheckCallback.
                String obuId = SettingsStore.getInstance(getActivity()).getStringOrEmpty("obuId");
                StateController.getInstance();
                StateController.setState(new ConnectObuState(obuId, obuCheckCallback)); //创建一个ConnectObuState
            }
        }
    }

    /**
     * Reached through the what-3 message. Requests are cancelled and recording stopped before the
     * files are deleted, so the recorder is no longer writing when deleteAllFiles runs.
     */
    protected final void deleteAllVideos() {
        Logger.logDebug(tag, "删除所有视频");
        HttpHelper.cancelRequests();
        RequestSender.cancel();
        stopRecording();
        VideoFileManager.getInstance(getActivity()).deleteAllFiles();
        timerBack.stop();
        timerFore.stop();
        cancelAll();
        // The dialog is shown only while still attached; confirming runs RestartPreviewRunnable.
        if (getActivity() != null) {
            showConfirmDialog("OBU已拆卸，视频拍摄无效，请重新安装和拍摄视频", new RestartPreviewRunnable(InsideRecordFragment.this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.logDebug(tag, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(tag, "onCreate");
        recording = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inside_videorecord_obu, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 当View层次结构已被移除时调用该方法。这标志着是绑定到该Fragment的View正从屏幕中 移除
     */
    @Override
    public void onDestroyView() {
        // Once the views are gone, the recorder is reset and pending start messages and requests
        // are cancelled; timeoutTask was already removed in onPause, which always comes first.
        super.onDestroyView();
        Logger.logInfo(tag, ">>>>>onDestroyView");
        recorder.reset();
        cancelAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 该Fragment暂停时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo(tag, ">>>>>onPause");
        // The pending timeout is cancelled so its dialog cannot appear while the page is paused.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        // recorder.stop runs even when idle; the flag is still true afterwards, so stopRecording
        // below still stops the timers and stores the stop time.
        recorder.stop();
        if (recording) {
            Logger.logDebug(tag, "正在录制，释放录像");
            stopRecording();
            Logger.logInfo("InsideRecordFragment", "删除视频");
            // A recording cut short by the pause is discarded by deleting the first video file.
            VideoFileManager.getInstance(getActivity());
            VideoFileManager.deleteFileOne();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(tag, ">>>>>onResume");
        // Every resume returns the UI to the install prompt, in line with the recording that
        // onPause discarded.
        startPreview();
    }

    /**
     * 当Fragment 的View确保创建后调用该方法
     * 此处是初始化Fragment里面的View
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads getView() rather than the view argument, and binds nothing when it is null.
        if (getView() != null) {
            // Registers InsideRecordResponseListener as the controller's callback while this page
            // is shown.
            StateController.getInstance().setCallback(new InsideRecordResponseListener(InsideRecordFragment.this));

            timerFore = (TimeTextForeView) getView().findViewById(R.id.timerfor);
            timerBack = (TimeTextBackView) getView().findViewById(R.id.recorder_status);
            recordButton = (Button) getView().findViewById(R.id.recorder);//开始录制
            FrameLayout container = (FrameLayout) getView()
                    .findViewById(R.id.layout_recorder_surface);

            recordButton.setOnClickListener(new RecordClickListener(InsideRecordFragment.this)); // record点击监听
            progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            getView().findViewById(R.id.head_back).setOnClickListener(new DisconnectClickListener(InsideRecordFragment.this));
            titleView = (TextView) getView().findViewById(resolveId("head_title_record"));
            // When the background timer finishes, it calls flashCallback, an
            // InsideRecordFlashCallback.
            timerBack.setFinishCallback(flashCallback);
            Logger.logDebug(tag, "initMView");
            // startPreview dereferences the views looked up above, so it must stay after those
            // lookups; initPreview then attaches the recorder to the surface container.
            startPreview();
            recorder.initPreview(getActivity(), container);
        }
    }


}
