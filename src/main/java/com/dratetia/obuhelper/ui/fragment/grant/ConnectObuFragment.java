/*
 * Lets the user enter a four-character OBU id, connect to the unit over Bluetooth, and then go to
 * the next installation screen based on a status the server reports. connect() makes a
 * ConnectObuState with an ObuConnectCallback current in StateController. The static read helpers
 * follow the same pattern: each pairs a callback holding this fragment with a new state and hands
 * it to StateController. checkObuStatus and deleteVideosAndResubmit send server requests whose
 * replies go to ConnectNetworkCallback and ConnectBaseCallback. handleObuStatusResponse turns a
 * status reply into the next screen or a message. onViewCreated binds the input, button and
 * progressDialog before onResume restores the saved account.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.R;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.obuhelper.resource.RequestSender;
import com.dratetia.obuhelper.resource.ResourceHelper;
import com.dratetia.obuhelper.state.ConnectObuState;
import com.dratetia.obuhelper.state.DelaySleepState;
import com.dratetia.obuhelper.state.BeepState;
import com.dratetia.obuhelper.state.KeepAwakeState;
import com.dratetia.obuhelper.state.CvNumberState;
import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.dialog.NotifyDialog;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;

import java.io.File;

/**
 * 连接OBU Fragment
 */
public class ConnectObuFragment extends BaseFragment {
    /**
     * Tag for every log line in this class, including those from the static helpers, which read it
     * through the fragment they are given.
     */
    protected String logTag2 = "ConnectObuFragment";
    
    /**
     * Bound in onViewCreated, and read by updateButtonState and connect, so both need the view to
     * exist.
     */
    private EditText accountInput;
    private Button connectButton;

    public static ConnectObuFragment newInstance() {
        return new ConnectObuFragment();
    }

    /**
     * Each of these four helpers builds a callback bound to the fragment and makes a new state
     * current in StateController. Check the state class rather than the method name when changing
     * a step: readObuInfo installs a DelaySleepState, and readTamperStatus installs a
     * KeepAwakeState.
     */
    static void readObuInfo(ConnectObuFragment fragment) {
        KeepAwakeCallback callback = new KeepAwakeCallback(fragment);
        StateController.getInstance();
        StateController.setState(new DelaySleepState(callback));
    }

    static void readSystemInfo(ConnectObuFragment fragment) {
        BeepCallback callback = new BeepCallback(fragment);
        StateController.getInstance();
        StateController.setState(new BeepState(callback));
    }

    static void readVehicleInfo(ConnectObuFragment fragment) {
        ContractNumberCallback callback = new ContractNumberCallback(fragment);
        StateController.getInstance();
        StateController.setState(new CvNumberState(callback));
    }

    static void readTamperStatus(ConnectObuFragment fragment) {
        AntiTamperStatusCallback callback = new AntiTamperStatusCallback(fragment);
        StateController.getInstance();
        StateController.setState(new KeepAwakeState(callback));
    }

    /**
     * 根据服务器返回的OBU状态跳转到对应界面
     */
    static void handleObuStatusResponse(ConnectObuFragment fragment, StrDataIResponse response) {
        // Only a successful response reaches the switch, and its data must be non-null, because
        // switching on a null String throws NullPointerException. The progress dialog is closed
        // before any branch runs.
        if (response.isSuccess()) {
            String state = response.getData();
            Logger.logDebug(fragment.logTag2, "正在检查防拆状态 = " + response.toString());
            fragment.progressDialog.dismiss();
            switch (state) {
                // Already activated: HTTP, request and Bluetooth work are released and only a
                // message is shown.
                case "2000":
                    Logger.logDebug(fragment.logTag2, "已激活");
                    releaseResources();
                    fragment.showMessageDialog("OBU已经激活");
                    break;
                // Moves to activation without calling releaseResources, so the Bluetooth
                // connection set up earlier is left as it is.
                case "1000":
                    fragment.replaceFragment(ActivateFragment.newInstance());
                    break;
                case "0000":
                    {
                        // Picks the recording step by which videos exist. If both are ready it
                        // goes to upload; if only file one (the inside video, as
                        // deleteVideosAndResubmit shows) exists it goes to the outside help; if
                        // neither exists it starts again at the inside help. Each break leaves the
                        // whole switch, not just this block.
                        if (VideoFileManager.getInstance(fragment.getActivity()).bothFilesReady()) {
                            Logger.logDebug(fragment.logTag2, "2段视频存在,跳转到上传视频界面");
                            fragment.progressDialog.dismiss();
                            fragment.replaceFragment(UploadVideoFragment.newInstance());
                            break;
                        }
                        VideoFileManager.getInstance(fragment.getActivity());
                        if (VideoFileManager.fileOneExists()) {
                            Logger.logDebug(fragment.logTag2, "视频1存在");
                            fragment.progressDialog.dismiss();
                            fragment.replaceFragment(OutsideHelpFragment.newInstance());
                            break;
                        }
                        Logger.logDebug(fragment.logTag2, "重新录制视频");
                        fragment.progressDialog.dismiss();
                        fragment.replaceFragment(InsideHelpFragment.newInstance());
                        break;
                    }
                case "3000":
                    releaseResources();
                    fragment.showMessageDialog("该OBU未发行");
                    break;
                case "4000":
                    releaseResources();
                    fragment.showMessageDialog("安装视频正在审核中...");
                    break;
                // Resources are not released here; what happens next is left to
                // ConnectObuTask.
                case "5000":
                    fragment.showConfirmDialog("视频审核未通过，请重新安装",
                            new ConnectObuTask(fragment));
                    break;
                // Any other code, including an unknown one, is shown as a network error and
                // releases everything.
                default:
                    Logger.logDebug(fragment.logTag2,
                            "检测网络异常 异常 = " + response.getMessage() + ",state = " + state);
                    releaseResources();
                    fragment.showMessageDialog("网络异常");
                    break;
            }
        } else {
            // A failed request releases HTTP, request and Bluetooth work, just like the error
            // branches.
            Logger.logDebug(fragment.logTag2, "检查OBU状态失败： " + response.getMessage());
            releaseResources();
            fragment.showMessageDialog("检测OBU状态网络异常");
        }
    }

    /**
     * 删除车内、车外视频后重新提交
     */
    static void deleteVideosAndResubmit(ConnectObuFragment fragment) {
        // With no network nothing is deleted. Delete failures are only logged, so the request
        // below is still sent even if an old video file remains.
        if (!CommonUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.showMessageDialog("当前没有网络，请重新设置");
        } else {
            File insideVideo = new File(VideoFileManager.getInstance(fragment.getActivity()).getFileOnePath());
            if (insideVideo.exists() && !insideVideo.delete()) {
                Logger.logErrorMessage(fragment.logTag2, "删除车内视频文件失败");
            }
            File outsideVideo = new File(VideoFileManager.getInstance(fragment.getActivity()).getFileTwoPath());
            if (outsideVideo.exists() && !outsideVideo.delete()) {
                Logger.logErrorMessage(fragment.logTag2, "删除车外视频失败");
            }
            // Sent only after both deletes have been tried; the reply goes to
            // ConnectBaseCallback.
            fragment.sendRequest(2, new ConnectBaseCallback(fragment));
        }
    }

    /**
     * 向服务器查询OBU状态
     */
    static void checkObuStatus(ConnectObuFragment fragment) {
        Logger.logDebug(fragment.logTag2, "正在检查obu状态");
        if (!CommonUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.showMessageDialog("网络未到打开");
        } else {
            // Request type 1 is the OBU status query; its reply goes to ConnectNetworkCallback.
            fragment.sendRequest(1, new ConnectNetworkCallback(fragment));
        }
    }

    /**
     * Ignores the fragment and only calls releaseResources.
     */
    static void release(ConnectObuFragment fragment) {
        releaseResources();
    }

    /**
     * 释放资源
     */
    static void releaseResources() {
        // Cancels pending HTTP calls, then RequestSender work, then the Bluetooth link through
        // StateController. Being static, it acts on shared singletons, not on one fragment.
        HttpHelper.cancelRequests();
        RequestSender.cancel();
        StateController.getInstance().disconnect();
    }

    /**
     * 根据输入内容更新按钮状态
     */
    protected final void updateButtonState() {
        // Enables the button only at exactly 4 characters, and only then saves the text under
        // "account", which onResume restores. For example, typing 1234 saves it; typing 12345
        // afterwards disables the button but leaves 1234 stored.
        if (accountInput.length() == 4) {
            connectButton.setClickable(true);
            connectButton.setBackgroundResource(ResourceHelper.getResourceId(getActivity().getApplication(),
                    "drawable", "btn_click_sdk"));
            String accountText = accountInput.getText().toString();
            SettingsStore
                    .getInstance(getActivity())
                    .put("account", accountText);
        } else {
            connectButton.setClickable(false);
            connectButton.setBackgroundResource(ResourceHelper.getResourceId(getActivity().getApplication(),
                    "drawable", "btn_disable_click_sdk"));
        }
    }

    /**
     * 连接OBU
     */
    protected final void connect() {
        // 检查网络状态
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            // Checks run in order: network, then Bluetooth. A connection is tried only when both
            // pass, and with no listener attached a failed check does nothing.
            if (listener != null) {
                listener.showNetworkDialog();
            }
        }
        // 检查蓝牙状态
        else if (!BluetoothManager.isBluetoothEnabled()) {
            if (listener != null) {
                listener.onBluetoothRequired();
            }
        }
        // 则尝试连接
        else {
        	// The id is taken straight from the input; the button is clickable only for a
        	// 4-character id.
        	ObuConnectCallback connectCallback = new ObuConnectCallback(this);
        	String obuId = accountInput.getText().toString();
			ConnectObuState connectObuState = new ConnectObuState(obuId, connectCallback);
			
			StateController.getInstance();
			StateController.setState(connectObuState);
			
            // 显示进度条
            progressDialog.setMessage("正在连接蓝牙");
            // handleObuStatusResponse and onDestroyView both dismiss this dialog. Each attempt
            // then resets device_mac, csNumber and obuId to empty strings.
            progressDialog.show();

            // 清空 device_mac、csNumber、obuId
            SettingsStore
                    .getInstance(getActivity())
                    .put("device_mac", "")
                    .put("csNumber", "")
                    .put("obuId", "");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.logDebug(logTag2, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(logTag2, "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name through resolveLayout instead of a generated R id.
        return inflater.inflate(resolveLayout("fragment_login_obu"), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.logDebug(logTag2, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.logDebug(logTag2, "onDestroyView");
        // progressDialog is assigned in onViewCreated, so it is expected to exist here.
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Logger.logDebug(logTag2, "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置最近一次输入的账号
        String savedAccount = SettingsStore.getInstance(getActivity()).getStringOrEmpty("account");
        // Restores the last 4-character id saved by updateButtonState, or an empty string if none
        // was saved.
        accountInput.setText(savedAccount);

        // The dialog is normally already created in onViewCreated, which runs first. This branch
        // only covers a null dialog, and it uses a different close listener,
        // ObuDialogCloseCallbackSecond.
        if (null == progressDialog) {
        	ObuDialogCloseCallbackSecond cb = new ObuDialogCloseCallbackSecond(this);
        	progressDialog = new NotifyDialog(getActivity());
            progressDialog.setListener(cb);
        }
        
        // Recomputes the button from the restored text, overriding the state set in onViewCreated.
        updateButtonState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // All view binding sits behind this check; getView() returns the view made in
        // onCreateView.
        if (null != getView()) {
            Logger.logDebug(logTag2, "init");
	        accountInput = (EditText) getView().findViewById(R.id.connect_obu_id);
	        connectButton = (Button) getView().findViewById(R.id.connect_btn);
	        accountInput.addTextChangedListener(new ObuIdTextWatcher(this));
	        
	        connectButton.setOnClickListener(new ConnectClickListener(this));
	        
	        // Initial state: fewer than 4 characters disables the button. onResume then reapplies
	        // the exact-4 rule.
	        if (accountInput.getText().length() < 4) {
	        	connectButton.setBackgroundResource(ResourceHelper.getResourceId(getActivity().getApplication(), "drawable", "btn_disable_click_sdk"));
	        	connectButton.setClickable(false);
	        } else {
	        	connectButton.setClickable(true);
	        	connectButton.setBackgroundResource(ResourceHelper.getResourceId(getActivity().getApplication(), "drawable", "btn_click_sdk"));
	        }
	        getView().findViewById(resolveId("head_back")).setOnClickListener(new CancelClickListener(this));
	        // Each new view gets a fresh dialog, with ObuDialogCloseCallback as its listener.
	        progressDialog = new NotifyDialog(getActivity());
	        progressDialog.setListener(new ObuDialogCloseCallback(this));
        }
    }
}
