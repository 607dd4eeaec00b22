/*
 * Shows the personal center: the login state at the top and a four-row list whose taps go to
 * PersonalCenterItemClickListener. Views are bound by PersonalCenterActivity_, which then calls
 * initViews, and onResume repeats the login display so the header reflects a login finished on
 * another screen. The static helpers check isLoggedIn first and open CguLoginActivity_ with a
 * toast when the user is logged out. queryBoundObu starts a wait dialog and hands queryCallback to
 * BindObuRequests.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.BindObuRequests;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.model.bindobu.UserSession;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.activity.customer.ChangePasswordActivity_;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_personalcenter)
public class PersonalCenterActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    private final String tag = getClass().getSimpleName();

    //query bound user
    ResponseHandler<QueryBoundObuIResponse> queryCallback = new QueryBoundObuCallback(this);


    @ViewById(R.id.topbar)
    protected TopBarView topBar;
    @ViewById(R.id.user_logo_btn)
    protected ImageButton userLogoButton;
    @ViewById(R.id.login_status_view)
    protected TextView loginStatusView;
    @ViewById(R.id.persional_center_list)
    protected ListView listView;

    /**
     * Created in initViews and used by queryBoundObu, so the views must be bound before a query.
     */
    TimeWaitUtils waitUtils;

    /**
     * Shows a fixed toast text and closes this activity.
     */
    static void onQueryFailed(PersonalCenterActivity activity, String message) {
        ToastUtils.showToast(activity, "获取OBU绑定信息失败");
        activity.finish();
    }

    static void queryBoundObu(PersonalCenterActivity activity) {
        // There are three outcomes. A logged-out user gets a toast and the login screen. A
        // logged-in user who is offline gets BluetoothPromptUtils.showNetworkSettings. A logged-in
        // user who is online starts the query.
        if (activity.isLoggedIn()) {
            if (CommonUtils.isNetworkConnected(activity)) {
                // The wait dialog gives up after 10000 ms (10 s) and shows 连接服务器超时.
                activity.waitUtils.startWaitThread(10000L, "正在查询", "连接服务器超时");
                UserSession request = new UserSession();
                String token = activity.settings.getString("token_key");
                String customerId = activity.settings.getString("customer_id_key");
                // The request carries the stored token, and the customer id as userId, both read
                // from settings at call time.
                request.setToken(token);
                request.setUserId(customerId);
                BindObuRequests.getBoundObu(activity, request, activity.queryCallback);
            } else {
                BluetoothPromptUtils.showNetworkSettings(activity);
            }
        } else {
            ToastUtils.showToast(activity, "未登录，请先登录");
            Intent intent = new Intent();
            intent.setClass(activity, CguLoginActivity_.class);
            activity.startActivity(intent);
        }
    }

    static void openChangePassword(PersonalCenterActivity activity) {
        // Uses the same login check as queryBoundObu but does no network check before opening
        // ChangePasswordActivity_.
        if (activity.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(activity, ChangePasswordActivity_.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, "未登录，请先登录");
            Intent intent = new Intent();
            intent.setClass(activity, CguLoginActivity_.class);
            activity.startActivity(intent);
        }
    }

    @AfterViews
    protected final void initViews() {
        waitUtils = new TimeWaitUtils(PersonalCenterActivity.this);
        topBar.setOnReturnClickListener(this);
        // The logo button is made clickable only when the user is logged out. When logged in, the
        // header shows the stored nickname instead of 未登录.
        if (isLoggedIn()) {
            userLogoButton.setClickable(false);
            String nickname = settings.getString("nickname_key");
            loginStatusView.setText(nickname);
        } else {
            userLogoButton.setClickable(true);
            loginStatusView.setText("未登录");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        // Row positions 0 to 3 follow this order and are the positions
        // PersonalCenterItemClickListener receives.
        String[] list = {"基本信息", "我的OBU", "修改密码", "更多"};
        for (int i = 0; i < list.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("item_text", list[i]);
            data.add(item);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.view_persional_listitem,
                new String[]{"item_text"}, new int[]{R.id.item_text});

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PersonalCenterItemClickListener(this));
    }


    @Override
    public final void onReturnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug(tag, "onResume");
        // Repeats the display logic of initViews on every resume, so returning from the login
        // screen updates the header and the button.
        if (isLoggedIn()) {
            userLogoButton.setClickable(false);
            String nickname = settings.getString("nickname_key");
            loginStatusView.setText(nickname);
        } else {
            userLogoButton.setClickable(true);
            loginStatusView.setText("未登录");
        }
    }


}
