/*
 * Backs the "more" menu of the personal center: a five-row list, a logout button with a
 * confirmation dialog, an update check and a diagnostic log upload. Views are bound by the
 * PersionalCenterMoreActivity_ subclass, which then calls initViews to fill the list and pass taps
 * to MoreItemClickListener. checkUpdate reports through numeric codes posted to
 * VersionCheckHandler. uploadDiagnosticLog hands a LogUploadResponseHandler to LogUploader while a
 * TimeWaitUtils dialog waits.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dratetia.common.b.Logger;
import com.dratetia.common.c.a.FileLogger;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.core.request.LogUploader;
import com.dratetia.sdobu.core.utils.DeviceInfo;
import com.dratetia.sdobu.model.bean.LoadingBean;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.ApkDownloader;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.DataModel;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

@EActivity(R.layout.activity_persional_center_more)
public class PersionalCenterMoreActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    /**
     * Set by checkUpdate from the server response and compared with nativeVersion. It keeps its
     * previous value when the response carries no data.
     */
    private long latestVersion;
    /**
     * Filled by checkUpdate from getLatestVersionUrl of the response data.
     */
    String versionName;
    /**
     * Created in initViews, so uploadDiagnosticLog needs the views bound before it runs.
     */
    TimeWaitUtils waitUtils;

    @ViewById(R.id.topbar)
    protected TopBarView topBar;
    @ViewById(R.id.persional_center_more_list)
    ListView listView;

    LoadingBean updateResult;

    /**
     * The installed version number used for comparison. Code 1 is posted only when the server's
     * version is strictly greater.
     */
    private long nativeVersion = 36L;

    ApkDownloader menuHelper = new ApkDownloader();

    DataModel model = new DataModel();

    /**
     * Built at construction with this activity, it receives the what codes 1, 3 and 4 that
     * checkUpdate posts.
     */
    Handler handler = new VersionCheckHandler(this);

    /**
     * Marks the user as logged out through setLoggedIn(false).
     */
    static void clearLoginState(PersionalCenterMoreActivity activity, boolean loggedIn) {
        activity.setLoggedIn(false);
    }

    // 上传日志文件作为诊断信息
    static void uploadDiagnosticLog(PersionalCenterMoreActivity activity) {
        // The wait dialog gives up after 30000 ms (30 s) and shows the timeout text. The upload
        // result arrives later through LogUploadResponseHandler.
        String logPath = FileLogger.getInstance().getCurrentLogPath();
        File logFile = new File(logPath);
        try {
            activity.waitUtils.startWaitThread(30000L, "正在上传日志文件", "上传日志文件超时");
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            DeviceInfo deviceInfo = new DeviceInfo(telephonyManager, activity);
            // Uses DeviceInfo.getLocalIpAddress() when the Wi-Fi address is null.
            String deviceId = deviceInfo.getWifiIpAddress(activity) == null ? DeviceInfo.getLocalIpAddress() : deviceInfo.getWifiIpAddress(activity);
            // Sends the stored customer id, the literal version string 36 (the same value as
            // nativeVersion), the device info text and the chosen address as the device id.
            LogUploader.uploadLogFile(activity.settings.getString("customer_id_key"), "36", deviceInfo.getInfo(), logFile,
                    deviceId, new LogUploadResponseHandler(activity));
        } catch (IOException e) {
            // An IOException is only logged, with the exception class name as the tag, and is not
            // rethrown.
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

    @Click(R.id.logout_btn)
    public final void onLogoutClick() {
        // A logged-out user gets a toast and no dialog. Only a logged-in user sees the
        // confirmation.
        if (!isLoggedIn()) {
            ToastUtils.showToast(PersionalCenterMoreActivity.this, "未登录，不需要执行登出操作");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定退出登录？");
            builder.setTitle("提示");
            builder.setNegativeButton("取消", new DismissDialogListener(this));
            // Cancel goes to DismissDialogListener and confirm goes to ConfirmClearListener. This
            // method itself clears nothing.
            builder.setPositiveButton("确认", new ConfirmClearListener(this));
            builder.create().show();
        }
    }

    @Override
    public final void onReturnClick() {
        finish();
    }

    @AfterViews
    protected final void initViews() {
        topBar.setOnReturnClickListener(this);
        // Created here because uploadDiagnosticLog reads waitUtils from the activity.
        waitUtils = new TimeWaitUtils(PersionalCenterMoreActivity.this);
        List<Map<String, Object>> data = new ArrayList<>();
        // Row positions follow this order, from 0 for 版本更新 to 4 for 关于我们, and these are the
        // positions that item clicks receive.
        String[] list = {"版本更新", "帮助", "意见反馈", "发送诊断信息", "关于我们"};
        for (int i = 0; i < list.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("item_text", list[i]);
            data.add(item);
        }
        // Each map's item_text value is bound into the R.id.item_text TextView of
        // view_persional_listitem.
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.view_persional_listitem,
                new String[]{"item_text"}, new int[]{R.id.item_text});

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoreItemClickListener(this));
    }

    /**
     * Blocking POST to the latest-version endpoint. Connecting times out after 3000 ms and reading
     * after 5000 ms, and failures reach the caller as IOException.
     */
    protected final void checkUpdate() throws IOException {
        HttpClient c = new DefaultHttpClient();
        HttpPost p = new HttpPost(ServerUrls.BASE_URL + "/appUpdate/getLatestVersion?platform=Android");
        HttpParams defaultHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(defaultHttpParams, 3000);
        HttpConnectionParams.setSoTimeout(defaultHttpParams, 5000);
        p.setParams(defaultHttpParams);
        HttpResponse response = c.execute(p);
        String content = EntityUtils.toString(response.getEntity());
        int statuCode = response.getStatusLine().getStatusCode();
        // A non-200 status posts code 3. Every other negative path below posts code 4.
        if (statuCode != 200) {
            Message m = new Message();
            m.what = 3;
            handler.sendMessage(m);
        } else {
            Gson g = new GsonBuilder().disableHtmlEscaping().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            try {
                // Unparseable JSON becomes null and is reported as code 4.
                updateResult = g.fromJson(content, LoadingBean.class);
            } catch (JsonSyntaxException e) {
                updateResult = null;
            }
            if (updateResult != null) {
                if (updateResult.isSuccess()) {
                    if (updateResult.getData() != null) {
                        latestVersion = updateResult.getData().getVersion();
                        versionName = updateResult.getData().getLatestVersionUrl();
                    }
                    if (updateResult.isSuccess() && updateResult.getData() != null) {
                        // Example: nativeVersion 36 with server version 37 posts code 1, while a
                        // server version of 36 or lower posts code 4.
                        if (nativeVersion < latestVersion) {
                            Message m = new Message();
                            m.what = 1;
                            handler.sendMessage(m);
                        } else {
                            Message m = new Message();
                            m.what = 4;
                            handler.sendMessage(m);
                        }
                    } else {
                        Message m = new Message();
                        m.what = 4;
                        handler.sendMessage(m);
                    }
                } else {
                    Message m = new Message();
                    m.what = 4;
                    handler.sendMessage(m);
                }
            } else {
                Message m = new Message();
                m.what = 4;
                handler.sendMessage(m);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In PersionalCenterMoreActivity_ this call reaches its setContentView override, which
        // binds topBar and listView and runs initViews.
        setContentView(R.layout.activity_persional_center_more);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

}
