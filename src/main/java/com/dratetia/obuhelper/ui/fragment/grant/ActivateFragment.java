/*
 * Runs OBU activation as a chain of states set one at a time on the shared StateController
 * singleton. Each state gets a callback object that holds this fragment and receives the outcome.
 * checkAndActivate first requires network and Bluetooth, connects to the device saved under
 * "obuId" if needed, and then startActivation begins the chain. Other steps fill
 * activationTemplate with the contract serial, random and auth bytes, ask the server for an
 * activation code, patch that code into activationCommand and send it to the device. A wake lock
 * is held between onResume and onPause.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.core.RequestDispatcher;
import com.dratetia.obuhelper.core.VideoFileManager;
import com.dratetia.obuhelper.core.WakeLockHolder;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.obuhelper.state.ServiceNumState;
import com.dratetia.obuhelper.state.DontSleepState;
import com.dratetia.obuhelper.state.KeepAwakeState;
import com.dratetia.obuhelper.state.ActivateRandomState;
import com.dratetia.obuhelper.state.DelaySleepState;
import com.dratetia.obuhelper.state.ConnectObuState;
import com.dratetia.obuhelper.state.PressCheckState;
import com.dratetia.obuhelper.state.ActivationCodeState;
import com.dratetia.obuhelper.state.StateController;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.obuhelper.ui.dialog.NotifyDialog;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;

/**
 * 激活OBU
 */
public class ActivateFragment extends BaseFragment {

    /**
     * Created in onViewCreated, so the null checks in onResume and onPause cover calls made before
     * the view exists.
     */
    private WakeLockHolder bleStatusMonitor;
    protected TextView titleView;
    MessageDialog dialog;
    /** 合同序列号*/
    byte[] csNumberBytes;
    /**
     * randomBytes and authBytes are package-private so classes in this package can set them; each
     * must hold at least 4 bytes before requestActivationCode copies from it.
     */
    byte[] randomBytes;
    byte[] authBytes;

    /**
     * Separate from the inherited logTag, which deleteTempVideo still logs under.
     */
    protected String tag = "ActivateFragment";

    /**
     * 激活数据模板
     */
    static final byte[] activationTemplate = {
            0x02, 0x15, (byte) 0x80, 0x1A, 0x46, 0x01, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            (byte) 0xBD, (byte) 0xBB, (byte) 0xD2, (byte) 0xD7, (byte) 0xBD, (byte) 0xBB, (byte) 0xD2, (byte) 0xD7,
            0x15, (byte) 0x80, (byte) 0xFA, 0x05, 0x00, 0x10, 0x01, 0x02, 0x03, 0x04, 0x00, 0x00, 0x00, 0x00, 0x04, (byte) 0xD6, (byte) 0x81, 0x1A, 0x05, 0x01, (byte) 0x80, 0x00};

    // 激活指令，末字节为校验值
    byte activationCommand[] = {0x01, 0x0A, 0x04, (byte) 0xD6, (byte) 0x81, 0x1A, 0x05, 0x01, 0x12, 0x34, 0x56, 0x78, 0x36};

    // 用服务器返回的激活码构造激活指令
    final void buildActivationCommand(StrDataIResponse response) {
        // Any "0x" prefixes in the server text are stripped before the hex is decoded.
        byte[] codeBytes = CommonUtils.hexToBytes(response.getData().replace("0x", ""));
        // Only an 11-byte code is accepted; any other length shows an error and sets no state.
        if (codeBytes.length != 11) {
            showMessageDialog("获取激活码长度不正常");
        } else {
            Logger.logDebug(tag, "构造激活指令前：" + CommonUtils.bytesToHex(activationCommand));
            // Copies code bytes 5 to 8 over command positions 8 to 11, replacing the 12 34 56 78
            // bytes. For example, a code whose bytes 5 to 8 are AA BB CC DD gives a command ending
            // in AA BB CC DD followed by the check byte.
            System.arraycopy(codeBytes, 5, activationCommand, 8, 4);
            // The check byte is recomputed after the patch. activationCommand is a field, so each
            // call overwrites the same array in place.
            activationCommand[activationCommand.length - 1] = CommonUtils.xorChecksum(activationCommand);
            Logger.logDebug(tag, "构造激活指令后：" + CommonUtils.bytesToHex(activationCommand));
            NoSleepCommandCallback callback = new NoSleepCommandCallback(this);
            StateController controller = StateController.getInstance();
            // The command is not sent here; control passes to DelaySleepState with a
            // NoSleepCommandCallback.
            controller.setState(new DelaySleepState(callback));
        }
    }

    final void startPrepareState() {
        AntiTamperCheckCallback callback = new AntiTamperCheckCallback(this);
        // Each start method replaces the controller's current state; that state and its callback
        // decide what runs next.
        StateController controller = StateController.getInstance();
        controller.setState(new KeepAwakeState(callback));
    }

    public static ActivateFragment newInstance() {
        return new ActivateFragment();
    }

    final void startRandomState() {
        RandomNumberCallback callback = new RandomNumberCallback(this);
        StateController controller = StateController.getInstance();
        controller.setState(new ActivateRandomState(callback));
    }

    final void startAuthInfoState() {
        ServiceNumberCallback callback = new ServiceNumberCallback(this);
        StateController controller = StateController.getInstance();
        controller.setState(new ServiceNumState(callback));
    }

    // 开始激活
    final void startActivation() {
        HighSpeedModeCallback highSpeedCallback = new HighSpeedModeCallback(this);

        // progressDialog must already exist (onViewCreated creates it). checkAndActivate may
        // already have shown it before connecting, so it is shown only if not yet visible.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在激活");
            progressDialog.show();
        }
        StateController controller = StateController.getInstance();
        PressCheckState pressCheckState = new PressCheckState(highSpeedCallback);
        // 切换状态
        controller.setState(pressCheckState);
    }

    // 按模板填入合同序列号等数据后向服务器请求激活码
    final void requestActivationCode() {
        ActivationCodeCallback callback = new ActivationCodeCallback(this);
        // Works on a copy so the static template keeps its original bytes for the next request.
        byte[] data = activationTemplate.clone();
        // Fills the 45-byte buffer at bytes 7 to 14 with the 8-byte contract serial, at 15 to 18
        // and again at 19 to 22 with the same 4 random bytes, and at 29 to 32 with the auth bytes.
        // A source array shorter than its copy length throws ArrayIndexOutOfBoundsException.
        System.arraycopy(csNumberBytes, 0, data, 7, 8);
        System.arraycopy(randomBytes, 0, data, 15, 4);
        System.arraycopy(randomBytes, 0, data, 19, 4);
        System.arraycopy(authBytes, 0, data, 29, 4);
        // The buffer goes out as a hex string with request type 3, and ActivationCodeCallback
        // handles the response.
        RequestDispatcher.sendWithText(getActivity(), 3, callback, CommonUtils.bytesToHex(data));
    }

    final void showNetworkError() {
        // With no network at all the user is told so; if the network is up, the failure is
        // reported as an interrupted connection.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            showMessageDialog("当前没有网络");
        } else {
            showMessageDialog("网络连接已经中断");
        }
    }

    final VideoFileManager getVideoFileManager() {
        return VideoFileManager.getInstance(getActivity());
    }

    final void reportFailure() {
        // Uses request type 2, the same type handleActivationResult uses for a non-matching
        // result, but with a different callback.
        ActivateResponseCallback callback = new ActivateResponseCallback(this);
        RequestDispatcher.sendPlain(getActivity(), 2, callback);
    }

    final void sendActivationCode() {
        ActivateCallback callback = new ActivateCallback(this);
        Logger.logDebug(tag, "发送激活码：" + CommonUtils.bytesToHex(activationCommand));
        StateController controller = StateController.getInstance();
        // The current activationCommand bytes are sent, so buildActivationCommand must run first
        // for the server's code to be included.
        controller.setState(new ActivationCodeState(activationCommand, callback));
    }

    final void handleActivationResult(String result) {
        // A null result, or one that is not exactly 10 characters long, is ignored with no dialog
        // and no state change.
        if (result != null && result.length() == 10) {
            // Only an exact match counts as success. Registration is then sent with request type
            // 0, and DontSleepState is set with no callback.
            if (result.equals("0001029000")) {
                ActivateRegisterCallback callback = new ActivateRegisterCallback(this);
                RequestDispatcher.sendBasic(getActivity(), 0, callback);
                StateController controller = StateController.getInstance();
                controller.setState(new DontSleepState(null));
            } else {
                // Any other 10-character result is reported with request type 2.
                ActivateReportCallback callback = new ActivateReportCallback(this);
                RequestDispatcher.sendPlain(getActivity(), 2, callback);
            }
        }
    }

    final void goBack() {
        FragmentNavigator.popFragment(getActivity());
    }

    final void leavePage() {
        FragmentNavigator.popFragment(getActivity());
    }

    /**
     * The callback is cleared before disconnecting, so no handler is registered while the link
     * closes.
     */
    protected final void exitPage() {
        // 设置回调为空
        StateController.getInstance().setCallback((ChannelHandler) null);
        // 断开蓝牙
        StateController.getInstance().disconnect();
        // 返回上一个Fragment
        FragmentNavigator.popFragment(getActivity());
    }

    protected final void checkAndActivate() {
        // The checks run in order: network, Bluetooth adapter, then connection. A failed check
        // asks the host for help and returns, and it does only the return if the fragment is
        // detached.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            if (listener != null) {
                listener.showNetworkDialog();
            }
            return;
        }
        if (!BluetoothManager.isBluetoothEnabled()) {
            if (listener != null) {
                listener.onBluetoothRequired();
            }
            return;
        }

        //判断蓝牙是否处于连接状态
        if (!getBleApi().isConnected()) {
            Logger.logDebug(tag, "未连接蓝牙");
            //显示进度条
            progressDialog.setMessage("正在激活");
            progressDialog.show();
            // The device address comes from the setting saved under "obuId".
            String mac = SettingsStore.getInstance(getActivity()).getStringOrEmpty("obuId");

            // 连接蓝牙的回调
            ActivateBluetoothCallback callback = new ActivateBluetoothCallback(this);
            StateController controller = StateController.getInstance();
            ConnectObuState connectObuState = new ConnectObuState(mac, callback);
            // 切换状态
            controller.setState(connectObuState);
        } else {
            startActivation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(tag, "onCreate");

        // getBleApi goes through listener, which onAttach sets before onCreate runs.
        BluetoothManager api = getBleApi();
        // The shared controller's callback is cleared only when a manager exists, which drops any
        // handler a previous screen left on it.
        if (api == null) {
            Logger.logDebug(tag, "ble is not initilize");
        } else {
            // 设置回调为空
            StateController.getInstance().setCallback((ChannelHandler) null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = resolveLayout("fragment_activate_obu");
        View view = inflater.inflate(layoutId, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is cancelled but not set to null, so onViewCreated reuses it if the view is
        // rebuilt.
        progressDialog.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The wake lock is held only while the page is resumed.
        if (this.bleStatusMonitor != null) {
            this.bleStatusMonitor.releaseWakeLock();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bleStatusMonitor != null) {
            this.bleStatusMonitor.acquireWakeLock();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards the case where onCreateView returned no view.
        if (getView() == null) {
            return;
        }

        // Created once per fragment and kept across view rebuilds.
        if (progressDialog == null) {
            progressDialog = new NotifyDialog(getActivity());
            progressDialog.hideIgnoreButton();
        }

        // 把标题TEXTVIEW 对象绑定
        titleView = (TextView) getView().findViewById(resolveId("head_title"));

        // 返回按钮的点击事件
        getView().findViewById(resolveId("head_back")).setOnClickListener(new ActivateBackClickListener(this));

        // 绑定激活按钮的点击事件
        getView().findViewById(resolveId("activation")).setOnClickListener(new ActivateClickListener(this));

        titleView.setText("激活OBU");

        // 读取已保存的合同序列号
        String settingCsNumber = SettingsStore.getInstance(getActivity()).getStringOrEmpty("csNumber");
        // ContractNumberCallback saves 16 hex characters under this key, which become the 8 bytes
        // requestActivationCode copies.
        csNumberBytes = CommonUtils.hexToBytes(settingCsNumber);

        // Made after the view exists; its lock is first acquired in onResume, which follows this
        // callback.
        this.bleStatusMonitor = new WakeLockHolder(getActivity(), tag);
    }
}
