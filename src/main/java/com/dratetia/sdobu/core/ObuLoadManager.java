/*
 * Drives an OBU over Bluetooth through card reading, balance and load-amount queries, and then the
 * eleven-step card load, alternating device replies with server requests. Bluetooth replies arrive
 * in onReceive, which parses them into packets stored on this object and posts a what code to
 * messageHandler. MessageHandler turns that code into an HTTP request, and the response handlers
 * in this package write results back into these fields and send the next device command. The
 * loading flag selects between the read flow and the load flow, and loadState tells the load flow
 * which code36 reply it is handling.
 */
package com.dratetia.sdobu.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.obuhelper.command.ObuCommands;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothCallback;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;
import com.dratetia.sdobu.core.utils.AmountFormatter;
import com.dratetia.sdobu.model.card.CardInfo;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.model.bindobu.UserSession;
import com.dratetia.sdobu.model.codes.CodeConstants;
import com.dratetia.sdobu.model.codes.crypto.PacketBuilder;
import com.dratetia.sdobu.model.codes.packet.KeyExchangePacket;
import com.dratetia.sdobu.model.codes.packet.RandomPacket;
import com.dratetia.sdobu.model.codes.packet.TokenPacket;
import com.dratetia.sdobu.model.codes.packet.TypedBodyPacket;
import com.dratetia.sdobu.model.loadcard.response.AutStep2IResponse;
import com.dratetia.sdobu.model.loadcard.response.AutStep3IResponse;
import com.dratetia.sdobu.model.loadcard.response.AuteStep1IResponse;
import com.dratetia.sdobu.model.loadcard.response.ConfirmLoadResultIResponse;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInitIResponse;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInstructionIResponse;
import com.dratetia.sdobu.model.loadcard.response.LoadWasteIResponse;
import com.dratetia.sdobu.ui.UiUtils.LoadCardTimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;

public class ObuLoadManager implements BluetoothCallback {

    public final String TAG = getClass().getSimpleName();

    BluetoothManager bluetoothApi;

    Context context;

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread running the
     * constructor; MessageHandler therefore starts every server request on that thread.
     */
    private final Handler messageHandler;

    private Handler uiHandler;

    /**
     * timeWaitUtils shows progress for connecting, card reading and amount queries; loadCardTimer
     * shows the numbered load steps and carries the load timeout callback.
     */
    TimeWaitUtils timeWaitUtils;

    LoadCardTimeWaitUtils loadCardTimer;

    private OnCompleteListener listener;

    private SettingsStore prefs;
    UserSession cardInfo;

    String sessionId;

    String token;
    /**
     * cardNumber comes from the 0015 read and balance from the balance-shaped reply in the read
     * flow; both are sent with the load-amount and waste requests.
     */
    String cardNumber;
    String balance;
    /**
     * Raw amount string from MoneyQueryHandler, shown with two decimals and sent back unchanged
     * with CONFIRM_LOAD.
     */
    String loadMoney;

    /**
     * OBU设备名称
     */
    private String deviceName;

    /**
     * True from startLoadCard until a disconnect or a load timeout; onReceive uses it to choose
     * between the read flow and the load flow.
     */
    boolean loading = false;

    // 随机数请求
    RandomPacket loadRequest;

    /**
     * authStep1Data, authStep2Data and authStep3Data hold the parsed code46, code26 and code36
     * replies; each is overwritten by the next such reply.
     */
    KeyExchangePacket authStep1Data;

    TokenPacket authStep2Data;

    TypedBodyPacket authStep3Data;


    /**
     * loadState starts at stepNone, LoadInstructionHandler sets stepOne after sending the
     * instruction, and onDisconnected restores stepNone; onReceive compares it against stepZero
     * and stepOne.
     */
    private final int stepNone = -1;
    private final int stepZero = 0;
    private final int stepOne = 1;
    private final int stepTwo = 2;

    /**
     * 圈存步骤
     */
    int loadState = stepNone;


    /**
     * 读取卡片0015文件
     */
    private final String readBalanceCommand = "010500B095002b";

    final ResponseHandler<QueryBoundObuIResponse> queryBoundObuCallback;
    final ResponseHandler<AuteStep1IResponse> authStep1Callback;
    final ResponseHandler<AutStep2IResponse> authStep2Callback;
    final ResponseHandler<AutStep3IResponse> authStep3Callback;
    final ResponseHandler<GetLoadInitIResponse> initLoadCallback;
    final ResponseHandler<GetLoadInstructionIResponse> loadInstructionCallback;
    final ResponseHandler<ConfirmLoadResultIResponse> confirmLoadCallback;
    final ResponseHandler<StrDataIResponse> moneyCallback;
    final ResponseHandler<LoadWasteIResponse> wasteCallback;


    public ObuLoadManager(Context context, LoadCardTimeWaitUtils loadCardWaitUtils, Handler uiHandler,
                          TimeWaitUtils timeWaitUtils) {
        bluetoothApi = BluetoothManager.getInstance();
        queryBoundObuCallback = new BoundObuCallback(this);
        authStep1Callback = new AuthStep1Callback(this);
        authStep2Callback = new AuthStep2Callback(this);
        authStep3Callback = new AuthStep3Callback(this);
        initLoadCallback = new LoadInitCallback(this);
        loadInstructionCallback = new LoadInstructionHandler(this);
        confirmLoadCallback = new ConfirmLoadHandler(this);
        moneyCallback = new MoneyQueryHandler(this);
        wasteCallback = new WasteQueryHandler(this);
        messageHandler = new Handler(new MessageHandler(this));
        bluetoothApi.init(context, this);
        this.context = context;
        loadCardTimer = loadCardWaitUtils;
        this.uiHandler = uiHandler;
        timeWaitUtils.startWaitThread( 10 * 1000, "正在查询OBUID", "查询失败");
        this.timeWaitUtils = timeWaitUtils;
        prefs = SettingsStore.getInstance(context);

        cardInfo = new UserSession();

        String userId = prefs.getStringOrEmpty("customer_id_key");
        token = prefs.getStringOrEmpty("token_key");

        cardInfo.setUserId(userId);
        cardInfo.setToken(token);

        // The query is posted rather than called, so the bound-OBU request is issued when the
        // Looper next runs, after the constructor returns.
        sendMessage(MessageHandler.TRY_BIND_OBU);
    }

    private final void sendMessage(int firstA0) {
        if (messageHandler == null) {
            Logger.logDebug(TAG, "request handler is not set");
        } else {
            messageHandler.obtainMessage(firstA0).sendToTarget();
        }
    }

    /**
     * 发送给UI
     *
     * @param responseUpdate
     * @param s
     */
    void sendUiMessage(int responseUpdate, String s) {
        if (uiHandler == null) {
            Logger.logDebug(TAG, "uiHandler is not set");
        } else {
            uiHandler.obtainMessage(responseUpdate, s).sendToTarget();
        }
    }

    /**
     * Blocks the calling thread, and an interrupt is logged and ends the sleep early; callers use
     * it to space a wait message and the next device command.
     */
    static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e1) {
            Logger.logDebug(e1.getClass().getName(), e1.toString());
        }
    }



    /**
     * Each call starts a new thread running a DelayedCall built from the delay, prefix and
     * command, so the caller returns at once.
     */
    final void sendDelayed(String preCmd, String hexcmd, long delayMillis) {
        new Thread(new DelayedCall(this, delayMillis, preCmd, hexcmd)).start();
    }

    final void sendCommand(String precmd, String hexCmd) {
        Logger.logDebug(ObuLoadManager.class.getName(), "send: " + precmd + hexCmd);
        bluetoothApi.sendCommand(precmd, hexCmd);
    }

    /**
     * Starts its own wait, pauses 500 ms, then sends cmdSetFilter; the stepOne branch of onReceive
     * sends the same command before a load is confirmed.
     */
    private void queryBalance() {
        timeWaitUtils.startWaitThread(20 * 1000, "正在查询余额", "查询余额失败");
        sleep(500);
        sendCommand(null, CommonUtils.bytesToHex(ObuCommands.cmdSetFilter));
    }

    /**
     * 当设备连接成功
     */
    @Override
    public final void onConnected() {
        Logger.logDebug(TAG, "onEnableSendCmd");
        // Starts the connect wait and the card-number wait back to back, then sends the read
        // command with the a3 prefix; the read branch of onReceive takes a 96-character reply
        // whose fullCommand is b3.
        timeWaitUtils.startWaitThread( 10 * 1000, "连接成功，正在设置obu参数", "设置失败");
        timeWaitUtils.startWaitThread(20 * 1000, "正在查询卡号", "查询卡号失败");
        sleep(500);
        sendCommand("a3", readBalanceCommand);
    }

    @Override
    public final void onReady() {
        // ignore
    }

    @Override
    public final void onResponse() {
        // ignore
    }

    @Override
    public final void onError(String method, String errorMessage) {
        // ignore err
    }

    @Override
    public final void onDisconnected() {
        // Clearing both means the next connection starts in the read flow and the next load starts
        // at load init.
        loading = false;
        loadState = stepNone;
    }

    @Override
    public final void onScanFinished() {
        // ignore
    }

    @Override
    public final void onDeviceFound(BluetoothDevice dev) {
        Logger.logDebug(TAG, "name = " + dev.getName());
        // 无名称的设备直接跳过
        if (dev.getName() != null && dev.getName().equals(deviceName)) {
            // This branch is reached only when the name equals the one given to connectDevice;
            // before that call deviceName is null and equals never matches. Each matching report
            // starts another ConnectTask.
            timeWaitUtils.startWaitThread(10 * 1000, "正在连接obu", "连接obu失败");
            new Thread(new ConnectTask(this, dev)).start();
        }
    }

    public final void setListener(OnCompleteListener l) {
        this.listener = l;
    }

    /**
     * The name is stored before the scan starts, so that onDeviceFound can compare each found
     * device against it.
     */
    public final void connectDevice(String name) {
        this.deviceName = name;
        new Thread(new ScanTask(this)).start();
    }

    @Override
    public final void onReceive(String fullCommand, String data) {
        Logger.logDebug(TAG, "receive data = " + data);
        if (this.loading) {
            // 判断是否失败
            if (data.length() == 2) {
                // A two-character status other than "00" ends handling of this reply with a log;
                // "00" falls through to the prefix checks below.
                if (!data.equals("00")) {
                    Logger.logDebug(TAG, "failure");
                    return;
                }
                Logger.logDebug(TAG, "success");
            }

            // 请求随机数成功
            if (data.startsWith(CodeConstants.code06)) {
                // The prefix checks are separate ifs, so every reply is tested against all of
                // them. Each match parses a packet, starts the next wait message and posts a
                // request: code06 leads to AUTHEN_STEP1, code46 to AUTHEN_STEP2 and code26 to
                // AUTHEN_STEP3.
                Logger.logDebug(TAG, "CTL_OBU_REQ");
                loadRequest = new RandomPacket(data);
                loadCardTimer.startWaitThread( 10 * 1000, "获取服务器随机数(2/11)", "获取服务随机数超时");
                sendMessage(MessageHandler.AUTHEN_STEP1);
            }
            if (data.startsWith(CodeConstants.code46)) {
                Logger.logDebug(TAG, "CTL_OBU_AUTHENT_STEP1");
                authStep1Data = new KeyExchangePacket(data);
                loadCardTimer.startWaitThread( 10*1000, "验证OBU证书(4/11)", "验证OBU证书超时");
                sendMessage(MessageHandler.AUTHEN_STEP2);
            }
            if (data.startsWith(CodeConstants.code26)) {
                Logger.logDebug(TAG, "CTL_OBU_AUTENT_STEP2");
                authStep2Data = new TokenPacket(data);
                loadCardTimer.startWaitThread( 10 * 1000, "验证OBU握手信息(6/11)", "验证OBU握手信息超时");
                sendMessage(MessageHandler.AUTHEN_STEP3);
            }
            if (data.startsWith(CodeConstants.code36)) {
                Logger.logDebug(TAG, "CTL_OBU_AUTENT_STEP3");
                // loadState picks the action after a code36 reply: stepNone asks for load init
                // (8/11), stepZero asks for the load instruction (10/11), and stepOne queries the
                // balance before confirmation (11/11).
                if (loadState == stepNone) {
                    Logger.logDebug(TAG, "圈存未初始化");
                    authStep3Data = new TypedBodyPacket(data);
                    loadCardTimer.startWaitThread( 10 * 1000, "圈存初始化(8/11)", "圈存初始化超时");
                    Logger.logDebug(TAG, ">>>>>>>圈存初始化");
                    sendMessage(MessageHandler.GET_LOAD_INIT_INSTRUCTION);
                } else {
                    Logger.logDebug(TAG, "圈存已初始化, GET_LOAD_INSTRUCTION");
                    if (loadState == stepZero) {
                        authStep3Data = new TypedBodyPacket(data);
                        loadCardTimer.startWaitThread( 10 * 1000, "正在圈存(10/11)", "正在圈存超时");
                        sendMessage(MessageHandler.GET_LOAD_INSTRUCTION);
                    } else if (loadState == stepOne) {
                        Logger.logDebug(TAG, "准备确认, 查询余额");
                        authStep3Data = new TypedBodyPacket(data);
                        Logger.logDebug(TAG, ">>>>obu 圈存确认 = " + authStep3Data.getBody());
                        loadCardTimer.startWaitThread( 20 * 1000, "圈存确认(11/11)", "圈存确认超时");
                        sleep(500);
                        sendCommand(null, CommonUtils.bytesToHex(ObuCommands.cmdSetFilter));
                    }
                }
            }

            // matches() must cover the whole reply: "000106", then eight characters from 0-9 and
            // lowercase a-z, then "9000", 18 characters in all. In the load flow this reply only
            // logs the amount and posts CONFIRM_LOAD.
            if (data.matches("^000106[0-9a-z]{8}9000")) {
                String balance = data.substring(6, 14);
                double yuan = AmountFormatter.parseHexAmount(balance);
                Logger.logDebug(TAG, ">>>>>余额:" + yuan);
                Logger.logDebug(TAG, "load confirm");
                sendMessage(MessageHandler.CONFIRM_LOAD);
            }
        } else {
            // The read answer is recognised by its length of 96 and a fullCommand of b3; it yields
            // the card number (what 23) and the validity date (what 25), and then the balance is
            // queried.
            if (data.length() == 96 && fullCommand.equals("b3")) {
                Logger.logDebug(TAG, "0015文件查询成功");
                CardInfo cardInfo = new CardInfo(data);
                this.cardNumber = cardInfo.getCardNo();
                Logger.logDebug(TAG, "收到数据：" + data);
                Logger.logDebug(TAG, "卡号：" + cardNumber);
                this.sendUiMessage(23, cardNumber);
                this.sendUiMessage(25, cardInfo.getValidDate());
                queryBalance();
            } else if (data.matches("^000106[0-9a-z]{8}9000")) {
                // substring(6, 14) keeps the eight characters between the prefix and "9000"; for
                // example, "000106" + "000003e8" + "9000" gives "000003e8".
                String balance = data.substring(6, 14);
                this.balance = String.valueOf(CommonUtils.hexToLong(balance));


                if (!loading) {
                    this.sendUiMessage(24, this.balance + " " + "元");
                    timeWaitUtils.startWaitThread( 10 * 1000, "获取可圈存金额", "获取可圈存金额失败");
                    sendMessage(MessageHandler.GET_LOAD_MONEY);
                }
            }

            // "7500" leads to the beep command through sendDelayed with 1000; "000100" cancels the
            // wait and posts what 27 with no text.
            if (data.equals("7500")) {
                Logger.logDebug(TAG, "切换连接间隔成功, 发送蜂鸣指令");
                timeWaitUtils.startWaitThread( 10 * 1000, "发送蜂鸣指令", "发送失败");
                this.sendDelayed(null, "548001a100010075", 1000);
            } else if (data.equals("000100")) {
                Logger.logDebug(TAG, "蜂鸣应答, 发送查询ic卡是否存在");
                timeWaitUtils.cancel();
                this.sendUiMessage(27, null);
            } else if (data.equals("")) {
                Logger.logDebug(TAG, "ic 卡存在, 发送读取0015文件");
                sleep(500);
                sendCommand(null, "588001a3010500b095002b70");
            } else if (data.equals("")) {
                Logger.logDebug(TAG, "读取0015文件成功，发送读取余额指令");
                sleep(500);
                sendCommand(null, "588001a30105805c000204a4");
            } else if (data.equals("")) {
                Logger.logDebug(TAG, "余额为：");
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    }

    public final void disconnect() {
        bluetoothApi.disconnect();
    }

    public final void startLoadCard() {
        // Installs LoadTimeoutHandler so that a step timeout clears loading. Sets loading before
        // any command goes out, so the replies reach the load branch of onReceive.
        loadCardTimer.setTimeoutCallback(new LoadTimeoutHandler(this)).startWaitThread(10 * 1000, "获取OBU随机数(1/11)", "获取随机数失败");
        loading = true;
        sleep(500);
        sendCommand(null, "528001d13c3e");

        // Ten "00" pairs give a 20-character string, which PacketBuilder wraps under code60 and
        // sendDelayed sends with the a7 prefix after 300.
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            bf.append("00");
        }

        String command = PacketBuilder.build(CodeConstants.code60, bf.toString());
        Logger.logDebug(TAG, "充值申请 data = " + command);
        sendDelayed("a7", command, 300);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
