/*
 * Drives recording of the second video, the outside flashing-light clip. A record click checks
 * that Bluetooth is on and the OBU is connected, connecting through ConnectObuState with
 * startCallback if it is not. With the network up, it starts the back timer and records into the
 * second file path. The recording flag, guarded by the synchronized start and stop methods,
 * decides whether those methods do any work, and both store a timestamp in SettingsStore. The
 * flash result is requested with a 10 s timeout, and pausing mid-recording or OBU removal stops
 * recording and deletes video files.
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.core.RequestDispatcher;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.core.recorder.RecorderManager;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.obuhelper.resource.RequestSender;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.state.ConnectObuState;
import com.dratetia.obuhelper.state.IdleState;
import com.dratetia.obuhelper.state.ObuState;
import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;
import com.dratetia.obuhelper.ui.view.TimeTextBackView;
import com.dratetia.obuhelper.ui.view.TimeTextForeView;
import com.dratetia.obuhelper.ui.view.callback.FinishCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OutsideRecordFragment extends BaseFragment
{
    private final String TAG = "OutsideRecordFragment";
    private TimeTextForeView timerView;
    /**
     * Count timer started with each recording; its finish callback, flashCallback, is set in
     * onViewCreated. Package-visible for the helper classes.
     */
    TimeTextBackView backTimerView;
    ProgressBar progressBar;
    private Button recordButton;
    private TextView titleView;


    /**
     * Stores the current time as 14 digits (yyyyMMddHHmmss: year, month, day, 24-hour hour,
     * minute, second) under second_starttime for flag 1 or second_stoptime for flag 2.
     */
    private void saveRecordTime(int authzFlag)
    {
        String timeString = "";
        if (authzFlag == 1)
        {
            timeString = "second_starttime";
        }
        else if (authzFlag == 2)
        {
            timeString = "second_stoptime";
        }
        else
        {
            Logger.logDebug(TAG, "保存时间格式错误");
        }
        long currentTimeMillis = System.currentTimeMillis();
        SettingsStore settingsStore = SettingsStore.getInstance(getActivity());
        // getInstance() is declared to return DateFormat; the cast lets applyPattern replace the
        // locale default pattern.
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
        formatter.applyPattern("yyyyMMddHHmmss");
        settingsStore.put(timeString, formatter.format(new Date(currentTimeMillis)));
    }

    public static OutsideRecordFragment newInstance()
    {
        return new OutsideRecordFragment();
    }

    //视频录制
    RecorderManager recorder;

    /**
     * True from startRecording until stopRecording; onPause, requestFlashResult and
     * checkNetworkAndRecord read it to decide whether a recording is live.
     */
    boolean recording = false;

    /**
     * Synchronized with stopRecording, so the flag check and update cannot interleave; a call
     * while already recording only leaves the flag true.
     */
    private synchronized void startRecording(String csdkType)
    {
        if (!recording)
        {
            Logger.logDebug(TAG, "开始录制视频： " + csdkType);
            saveRecordTime(1);
            // Each new recording gets its own thread running OutsideRecordSendRunnable, so the
            // caller continues at once and starts the fore timer.
            Thread send = new Thread(new OutsideRecordSendRunnable(this, csdkType));
            send.start();

            timerView.start();
        }
        recording = true;
    }

    /**
     * goBack, closePage and leavePage all do the same thing: pop this fragment through
     * FragmentNavigator.
     */
    static void goBack(OutsideRecordFragment fragment)
    {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    /**
     * Marks the page cancelled and aborts outstanding HTTP and OBU requests; nothing in this class
     * sets cancelled back to false.
     */
    final void cancelAll()
    {
        cancelled = true;
        Logger.logDebug(TAG, "cancelall");
        HttpHelper.cancelRequests();
        RequestSender.cancel();
    }

    boolean cancelled = false;

    static void closePage(OutsideRecordFragment fragment)
    {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    static void leavePage(OutsideRecordFragment fragment)
    {
        FragmentNavigator.popFragment(fragment.getActivity());
    }

    //有网络时请求结果并设置超时，否则停止录制
    static void requestFlashResult(OutsideRecordFragment fragment)
    {
        // Without network the user is told, and a live recording is stopped and the page reset to
        // ready; no request is sent.
        if (!CommonUtils.isNetworkConnected(fragment.getActivity()))
        {
            fragment.showMessageDialog("网络未打开");
            if (fragment.recording)
            {
                fragment.stopRecording();
                fragment.showRecordReady();
            }
        }
        else
        {
            // The timeout is kept in a field so onPause can remove it; FlashFailedRunnable runs if
            // 10000 ms (10 s) pass first.
            fragment.timeoutRunnable = new FlashFailedRunnable(fragment);
            fragment.handler.postDelayed(fragment.timeoutRunnable, 10000L);
            // Request type 5 with argument 2; the reply goes to flashResponseCallback.
            RequestDispatcher.sendWithArg(fragment.getActivity(), 5, fragment.flashResponseCallback, 2);
        }
    }

    /**
     * Same result as getVideoFileManager: the VideoFileManager for this fragment's activity.
     */
    static VideoFileManager getFileManager(OutsideRecordFragment fragment)
    {
        return VideoFileManager.getInstance(fragment.getActivity());
    }

    /**
     * Runs once the OBU is connected. With network it hides the progress bar, starts the back
     * timer and records into the second video path. Without network it only asks the listener, if
     * there is one, to show a network dialog.
     */
    final void checkNetworkAndRecord()
    {
        if (CommonUtils.isNetworkConnected(getActivity()))
        {
            progressBar.setVisibility(View.GONE);
            Logger.logDebug(TAG, "第二段视频，直接录制");
            backTimerView.start();

            String csdkType = VideoFileManager.getInstance(getActivity()).getFileTwoPath();
            // Skipped while already recording, so the button is hidden only when a new recording
            // actually starts.
            if (!recording)
            {
                startRecording(csdkType);
                recordButton.setVisibility(View.GONE);
            }
        }
        else
        {
            Logger.logDebug(TAG, "当前没有网络");
            if (listener != null)
            {
                listener.showNetworkDialog();
            }
        }
    }

    static VideoFileManager getVideoFileManager(OutsideRecordFragment fragment)
    {
        return VideoFileManager.getInstance(fragment.getActivity());
    }

    //重置为待录制状态
    final void showRecordReady()
    {
        // Restores the ready layout: record button and back timer visible, back timer in mode 3,
        // fore timer reset, title restored. Runs on view creation, on every resume and after a
        // no-network stop.
        recordButton.setVisibility(View.VISIBLE);

        backTimerView.setVisibility(View.VISIBLE);
        backTimerView.setMode(3);
        timerView.reset();

        titleView.setText("拍摄车外闪灯");
    }

    /**
     * Does nothing unless recording; otherwise stops both timers, clears the flag, saves the stop
     * time and stops the recorder.
     */
    final synchronized void stopRecording()
    {
        if (recording)
        {
            timerView.stop();
            backTimerView.stop();
            recording = false;
            saveRecordTime(2);
            recorder.stop();
        }
    }

    protected final void showRetryPrompt()
    {
        // Confirming the failed-recording prompt runs OutsideRecordCleanupRunnable.
        showConfirmDialog("视频2录制失败,点击确认重新录制", new OutsideRecordCleanupRunnable(this));
    }

    protected final void onRecordFinished()
    {
        Logger.logDebug(TAG, "file2 size = " + VideoFileManager.getInstance(getActivity()).getFileTwoSize());
        // Returns the OBU state machine to IdleState before offering the move to upload through
        // OutsideRecordUploadRunnable.
        StateController.getInstance().setState(new IdleState(null));
        showConfirmDialog("视频2录制完成, 点击确认进入上传视频界面", new OutsideRecordUploadRunnable(this));
    }

    /**
     * Three outcomes: Bluetooth off asks the listener to enable it; connected goes straight to
     * checkNetworkAndRecord; otherwise the progress bar shows while ConnectObuState connects to
     * the saved obuId and reports to startCallback.
     */
    protected final void onRecordClick()
    {
        Logger.logDebug(TAG, "record button click");

        if (!BluetoothManager.isBluetoothEnabled())
        {
            Logger.logDebug(TAG, "蓝牙未打开");
            if (listener != null)
            {
                listener.onBluetoothRequired();
            }
        }
        else
        {
            if (getBleApi().isConnected())
            {
                checkNetworkAndRecord();
            }
            else
            {
                progressBar.setVisibility(View.VISIBLE);
                String obuId = SettingsStore.getInstance(getActivity()).getStringOrEmpty("obuId");
                StateController.getInstance().setState(new ConnectObuState(obuId, startCallback));
            }
        }
    }


    /**
     * Passed to ConnectObuState when a connection is needed before recording can start.
     */
    ObuState.StateListener startCallback = new OutsideRecordResultCallback(this);

    ObuState.StateListener stopCallback = new OutsideRecordCallback(this);

    /**
     * Pending flash-result timeout, or null; set by requestFlashResult, then removed and cleared
     * in onPause.
     */
    Runnable timeoutRunnable;

    /**
     * Called when the OBU has been removed. It cancels requests, stops recording and timers, and
     * deletes all video files. While still attached, it asks the user to reinstall and record
     * again, running OutsideRecordResetRunnable on confirm.
     */
    protected final void onDeviceRemoved()
    {
        Logger.logDebug(TAG, "删除所有视频");
        HttpHelper.cancelRequests();
        RequestSender.cancel();
        stopRecording();
        VideoFileManager.getInstance(getActivity()).deleteAllFiles();
        progressBar.setVisibility(View.GONE);
        timerView.stop();
        // Repeats the two cancel calls above and also sets cancelled.
        cancelAll();
        // After detach getActivity() is null, so the dialog is skipped.
        if (getActivity() != null)
        {
            showConfirmDialog("OBU已拆卸，视频拍摄无效，请重新安装和拍摄视频", new OutsideRecordResetRunnable(this));
        }
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Logger.logDebug(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_outsize_videorecord_obu, container,
                false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * When the view goes away the shared recorder is reset and requests are cancelled; cancelled
     * stays true afterwards.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Logger.logInfo(TAG, ">>>>>onDestroyView");
        recorder.reset();
        cancelAll();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.logInfo(TAG, ">>>>>onPause");
        // An interrupted recording is stopped and its second file deleted, so a partial clip is
        // not kept.
        if (recording)
        {
            Logger.logDebug(TAG, "正在录制，释放录像");
            stopRecording();
            Logger.logInfo(TAG, "删除视频");
            VideoFileManager.getInstance(getActivity());
            VideoFileManager.deleteFileTwo();
        }
        if (recorder != null)
        {
            recorder.stop();
        }

        // Removing the pending timeout keeps FlashFailedRunnable from running while the page is
        // paused.
        if (timeoutRunnable != null)
        {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Logger.logInfo(TAG, ">>>>>onResume");
        // Every resume starts from the ready state, matching onPause having stopped any recording.
        showRecordReady();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // Binds views by id, sets up the shared RecorderManager preview inside
        // layout_recorder_surface and wires the buttons. It also clears BluetoothManager's
        // callback and registers bluetoothCallback with StateController, so OBU channel events
        // reach this page.
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null)
        {
            StateController.getInstance();
            BluetoothManager.getInstance().setCallback(null);

            //初始化定时器
            timerView = (TimeTextForeView) getView().findViewById(resolveId("timerfor"));
            backTimerView = (TimeTextBackView) getView().findViewById(resolveId("recorder_status"));

            recordButton = (Button) getView().findViewById(resolveId("recorder"));

            FrameLayout previewLayout = (FrameLayout) getView().findViewById(R.id.layout_recorder_surface);

            recorder = RecorderManager.getInstance();

            recorder.initPreview(getActivity(), previewLayout);

            recordButton.setOnClickListener(new OutsideRecordClickListener(this));
            progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);

            getView().findViewById(R.id.head_back).setOnClickListener(new OutsideRecordBackClickListener(this));

            titleView = (TextView) getView().findViewById(resolveId("head_title_record"));

            backTimerView.setFinishCallback(flashCallback);
            Logger.logDebug(TAG, "initMView");
            showRecordReady();

            StateController.getInstance().setCallback(bluetoothCallback);
        }
    }

    /**
     * Runs when backTimerView finishes counting.
     */
    private final FinishCallback flashCallback = new OutsideRecordFlashCallback(this);

    /**
     * Registered with StateController in onViewCreated to receive OBU channel events.
     */
    ChannelHandler bluetoothCallback = new OutsideRecordCommandCallback(this);

    /**
     * Receives the reply to the flash-result request sent by requestFlashResult.
     */
    final ResponseHandler<StrDataIResponse> flashResponseCallback = new OutsideFlashResponseCallback(this);

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it
     * carries the flash timeout.
     */
    Handler handler = new Handler();

}
