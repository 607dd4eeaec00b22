/*
 * Lets a logged-in user scan for OBU devices over Bluetooth and connect to one from a list.
 * initViews starts the BluetoothManager singleton with this activity as its callback, greys out
 * the bind button and creates scannedDevices. onSearchClick turns on the adapter if needed, starts
 * a 60-second scan and resets the name list and list adapter. onDeviceFound keeps obuNames and
 * scannedDevices at matching indices and posts to handler. onBindClick connects to the device at
 * selectedIndex, and onConnected saves its address in the static selectedAddress. A receiver
 * registered in onCreate and unregistered in onDestroy asks the user to turn Bluetooth back on
 * whenever it switches off.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothCallback;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.ScanObuListItemAdapter;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.bluetooth.BluetoothDeviceInfo;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择要绑定的OBU
 *
 */
@EActivity(R.layout.activity_select_obu)
public class SelectObuActivity extends BaseActivity implements BluetoothCallback, TopBarView.OnReturnClickListener {

    // 标题栏
    @ViewById(R.id.title_bar)
    TopBarView titleBar;
    // 页面布局
    @ViewById(R.id.select_obu_layout)
    protected RelativeLayout selectObuLayout;

    /**
     * 控件
     */
    @ViewById(R.id.search_btn)
    protected Button searchButton;
    /**
     * Starts grey and unclickable in initViews.
     */
    @ViewById(R.id.bind_obu_btn)
    protected Button bindObuButton;
    /**
     * Gets a new adapter on every search, bound to that search's fresh name list.
     */
    @ViewById(R.id.obu_list)
    protected ListView obuListView;
    @ViewById(R.id.obu_mac_addr)
    protected TextView obuMacAddrView;

    // 保存obu名字的列表
    List<String> obuNames;
    // 选中的obu列表索引
    int selectedIndex;
    // 选中的obu名字
    String selectedName;
    // 已连接obu的蓝牙地址
    static String selectedAddress;

    @AfterViews
    protected final void initViews() {
        // 顶部标题栏添加监听
        titleBar.setOnReturnClickListener(this);
        // 定时等待模块
        timeWait = new TimeWaitUtils(this);

        if (!isLoggedIn()) {
            ToastUtils.showToast(this, "用户未登录，请先登录");
            finish();
        }

        // 初始化 OBU 蓝牙库
        bluetoothApi.init(this, this);
        // The bind button is disabled with the same colour, clickability and shape as
        // BindObuActivity's disabled submit button.
        bindObuButton.setTextColor(Color.parseColor("#C9C9CA"));
        bindObuButton.setClickable(false);
        bindObuButton.setBackgroundResource(R.drawable.shape_btn_disable);
        // scannedDevices is created here and not at its declaration, so onSearchClick's clear()
        // depends on initViews having run first.
        scannedDevices = new ArrayList<BluetoothDevice>();
        // 设置ListView监听
        obuListView.setOnItemClickListener(new ObuItemClickListener(this));
        // Without a network this only shows the settings prompt; scanning is still allowed.
        if (!CommonUtils.isNetworkConnected(this)) {
            BluetoothPromptUtils.showNetworkSettings(this);
        }
    }

    /**
     * 扫描OBU事件
     */
    @Click(R.id.search_btn)
    protected final void onSearchClick() {
        // enable() returns before the radio is on, so the click handler pauses 2000 ms before
        // scanning. An interrupt during the pause is only logged.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Logger.logDebug(e.getClass().getName(), e.toString());
            }
        }

        //扫描OBU
        searchButton.setText("扫描中...");
        // The search button stays unclickable after this point; it is not re-enabled in this
        // class.
        searchButton.setClickable(false);
        // The scan runs up to 60 * 1000 = 60,000 ms, while the quick wait below ends after its own
        // 8,000 ms.
        bluetoothApi.startScan(60 * 1000);
        //定时等待8秒
        timeWait.startQuickWait(8000, "扫描结束");
        // Both lists start empty for each search, so an index from the new adapter points at the
        // same entry in obuNames and scannedDevices.
        obuNames = new ArrayList<String>();
        scannedDevices.clear();
        obuListAdapter = new ScanObuListItemAdapter(this, obuNames);
        obuListView.setAdapter(obuListAdapter);
    }

    /**
     * 绑定事件
     */
    @Click(R.id.bind_obu_btn)
    protected final void onBindClick() {
        if (CommonUtils.isNetworkConnected(this)) {
            // Messages 3 and then 4 are queued before the connect call, in that order.
            Message msg1 = new Message();
            msg1.what = 3;
            handler.sendMessage(msg1);
            Message msg2 = new Message();
            msg2.what = 4;
            handler.sendMessage(msg2);
            // onDeviceFound fills both lists together, so one index selects both the name and the
            // matching BluetoothDevice.
            String obu = obuNames.get(selectedIndex);
            BluetoothDevice obudev = scannedDevices.get(selectedIndex);
            // The connect timeout is 12,000 ms, while the wait overlay below is limited to 1000 *
            // 10 = 10,000 ms.
            bluetoothApi.connect(obudev, 12000);
			/* 启动定时等待 */
            timeWait.startWaitThread(1000 * 10, "正在连接OBU", "连接OBU失败");
        } else {
            BluetoothPromptUtils.showNetworkSettings(this);
        }
    }

    /**
     * 扫描到obu设备的回调
     */
    @Override
    public final void onDeviceFound(BluetoothDevice device) {
        Logger.logDebug(this, "扫描到OBU");
        try {
            //解析蓝牙obu
            String name = device.getName();
            // Duplicates are found by name. If two devices report the same name, only the first is
            // listed and kept.
            boolean f = false;
            //判断是否已经添加过，防止重复添加
            for (String obuName : obuNames) {
                if (obuName.equals(name)) {
                    f = true;
                    break;
                }
            }
            if (!f) {
                BluetoothDeviceInfo info = new BluetoothDeviceInfo();
                info.setName(name);
                info.setRssi(device.getBondState());
                info.setAddress(device.getAddress());
                // 添加到List
                obuNames.add(info.getName());
                scannedDevices.add(device);
                // Message 0 is sent only after both lists have grown by one.
                handler.sendEmptyMessage(0);
                Logger.logDebug(this, String.format("[address]%s, [name]%s, [type]%d",
                        info.getName(), info.getAddress(), info.getCount()));
            }
        } catch (Exception e) {
            // Any exception while handling a device is logged and that device is skipped.
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

    @Override
    public final void onScanFinished() {
        Message scanFinishedMsg = new Message();
        scanFinishedMsg.what = 3;
        // Sends the same message code 3 that onBindClick queues first.
        handler.sendMessage(scanFinishedMsg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The manager disconnects after the activity has started finishing.
        bluetoothApi.disconnect();
    }

    @Override
    public final void onReceive(String channel, String responseContent) {
        Log.i("receive", "channel:" + channel + ", data: " + responseContent);
    }

    @Override
    public final void onError(String type, String message) {

    }

    /**
     * 蓝牙连接成功
     */
    @Override
    public final void onConnected() {
        Logger.logDebug("bluebooth", "蓝牙已连接");
        // The address is kept in a static field, so it stays after this instance is gone and is
        // shared by all instances.
        selectedAddress = scannedDevices.get(selectedIndex).getAddress();
        handler.sendEmptyMessage(1);
    }

    @Override
    public final void onReady() {
        // Only logs; no state changes here.
        Logger.logDebug("bluebooth", "蓝牙连接超时");
    }

    /**
     * 蓝牙失去连接回调
     */
    @Override
    public final void onDisconnected() {

    }

    /**
     * 回调接口
     */
    @Override
    public final void onResponse() {

    }

    @Override
    public final void onReturnClick() {
        // Going through onBackPressed means the title-bar return also disconnects Bluetooth.
        onBackPressed();
    }

    /**
     * A shared singleton; initViews points its callbacks at this activity.
     */
    BluetoothManager bluetoothApi = BluetoothManager.getInstance();
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * ObuScanHandler gets this activity and receives message codes 0, 1, 3 and 4 from the methods
     * above.
     */
    Handler handler = new ObuScanHandler(this);

    //保存obu的列表
    private List<BluetoothDevice> scannedDevices;


    //定时等待UI模块
    TimeWaitUtils timeWait;

    // 绑定OBU的回调
    ResponseHandler<CommonIResponse> requestCallback = new SelectObuResponseCallback(this);
    ScanObuListItemAdapter obuListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_obu);
        Logger.logDebug("SelectObuActivity", "register registerBluetoothHintReceiver");
        stateIntentFilter = new IntentFilter();
        stateIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new BluetoothStateReceiver(this);
        // The receiver is registered here and unregistered in onDestroy, so it is active for the
        // whole life of the activity.
        registerReceiver(stateReceiver, stateIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateReceiver);
    }


    private IntentFilter stateIntentFilter;
    private BluetoothStateReceiver stateReceiver;

    // 蓝牙关闭时请求重新打开蓝牙
    private static final class BluetoothStateReceiver extends BroadcastReceiver {

        public BluetoothStateReceiver(SelectObuActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which is not STATE_OFF, so the broadcast is ignored.
            int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (bluetoothState == BluetoothAdapter.STATE_OFF) {
                Logger.logDebug("SelectObuActivity", "receive bluetooth off ");
                Logger.logDebug("SelectObuActivity", "bluetooth state :" + bluetoothState);
                // Every switch-off seen while the activity is alive leads to an enable request.
                activity.requestOpenBluetooth();
            }
        }

        private SelectObuActivity activity;
    }

    /**
     * Synchronized on the activity, so concurrent calls start the enable request one at a time.
     * The request code passed is 256.
     */
    protected final synchronized void requestOpenBluetooth() {
        Logger.logDebug("SelectObuActivity", "requestOpenBluetooth");
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 256);
    }

}
