/*
 * Login screen that takes a mobile number and password and sends them to the customer login API,
 * with replies going to CguLoginCallback. Previously used numbers come from a local history
 * database and appear in a list that drops down under the number field. The database is opened in
 * onCreate and read in initViews, which runs once views are bound. The open state of the list
 * lives in dropdownOpen, while collapseHistory only resets layout, so each caller keeps the flag
 * in step.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.LoginEditTextAdapter;
import com.dratetia.sdobu.core.request.CustomerApi;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.Md5Helper;
import com.dratetia.sdobu.history.LoginHistoryDb;
import com.dratetia.sdobu.history.LoginHistoryDb.LoginRecord;
import com.dratetia.sdobu.model.login.LoginCredentials;
import com.dratetia.sdobu.model.login.LoginIResponse;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_cgu_login)
public class CguLoginActivity extends BaseActivity implements TopBarView.OnReturnClickListener {
    @ViewById(R.id.userName)
    protected EditText userNameInput;
    @ViewById(R.id.password)
    protected EditText passwordInput;
    @ViewById(R.id.list_phone)
    protected ListView phoneList;
    @ViewById(R.id.arrow_down_user)
    protected ImageButton arrowDownButton;
    @ViewById(R.id.loginButton)
    Button loginButton;
    @ViewById(R.id.clear_history)
    Button clearHistoryButton;
    @ViewById(R.id.login_title)
    TopBarView titleBar;
    TimeWaitUtils waitUtils;
    private List<String> phoneHistory;
    private LoginEditTextAdapter historyAdapter;
    /**
     * True while the history list is expanded; flipped by toggleHistory and cleared on password
     * focus change.
     */
    boolean dropdownOpen;
    LoginHistoryDb loginHistoryDb;
    /**
     * Number of the login in progress, saved just before the request is sent.
     */
    String pendingPhone;
    private ResponseHandler<LoginIResponse> loginCallback = new CguLoginCallback(this);

    /**
     * Rounds dp to pixels by adding 0.5 before truncating: at density 2.0, 40 dp times 3 items
     * gives 240.5, stored as 240.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    private void disableLoginButton() {
        loginButton.setClickable(false);
        loginButton.setBackgroundResource(R.drawable.shape_btn_disable);
        loginButton.setTextColor(Color.parseColor("#C9C9CA"));
    }

    private void enableLoginButton() {
        loginButton.setBackgroundResource(R.drawable.btn_selector);
        loginButton.setClickable(true);
        loginButton.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @AfterViews
    protected final void initViews() {
        waitUtils = new TimeWaitUtils(this);
        phoneHistory = new ArrayList<>();
        // Each stored record contributes its user name in the order getRecords returns them; a
        // null result leaves the list empty.
        List<LoginRecord> records = loginHistoryDb.getRecords();
        if (records != null) {
            for (LoginRecord record : records) {
                phoneHistory.add(record.getUserName());
            }
        }
        historyAdapter = new LoginEditTextAdapter(this, phoneHistory);
        phoneList.setAdapter(historyAdapter);
        ViewGroup.LayoutParams params = phoneList.getLayoutParams();
        // The list and the clear button start at zero height, which is how the dropdown is hidden;
        // toggleHistory sizes them to open it.
        params.height = 0;
        phoneList.setLayoutParams(params);
        clearHistoryButton.getLayoutParams().height = 0;
        phoneList.setOnItemClickListener(new CguLoginItemClickListener(this));
        titleBar.setOnReturnClickListener(this);
        disableLoginButton();
        if (!CommonUtils.isNetworkConnected(this)) {
            BluetoothPromptUtils.showNetworkSettings(this);
        }
    }

    @FocusChange(R.id.password)
    protected final void onPasswordFocusChange(View v) {
        // Runs on both gaining and losing focus of the password field, since the check is
        // isFocusable rather than hasFocus, and closes any open history list.
        if ((v.getId() == R.id.password) && v.isFocusable()) {
            ViewGroup.LayoutParams params = phoneList.getLayoutParams();
            if (dropdownOpen) {
                collapseHistory();
                dropdownOpen = false;
            }
            phoneList.setLayoutParams(params);
        }
    }

    @AfterTextChange(R.id.userName)
    protected final void onUserNameTextChanged(TextView tv) {
        String textData = tv.getText().toString();
        Log.i("info", "text [len]" + textData.length() + " [data]" + textData);
        // With text present, the button is enabled only for 11 or more characters plus a password
        // of at least 6; clearing the field changes only its background and leaves the button as
        // it was.
        if (textData != null && textData.length() > 0) {
            tv.setBackgroundResource(R.drawable.shape_edit_focus);
            if (textData.length() >= 11 && passwordInput.getText().length() > 5) {
                enableLoginButton();
            } else {
                disableLoginButton();
            }
        } else {
            tv.setBackgroundResource(R.drawable.shape_edit_no_focus);
        }
    }

    @Click(R.id.loginButton)
    protected final void onLoginClick() {
        if (!CommonUtils.isNetworkConnected(this)) {
            BluetoothPromptUtils.showNetworkSettings(this);
            return;
        }
        String phone = userNameInput.getText().toString();
        Logger.logDebug("userName", phone);
        if (com.pelrimex.xlpay.sdk.util.CommonUtils.isMobileNumber(phone)) {
            String password = passwordInput.getText().toString();
            LoginCredentials credentials = new LoginCredentials();
            // The phone number is prepended before hashing, so the same password gives a different
            // hash for each account.
            String encryptedPassword = Md5Helper.md5Hex(phone + password);
            credentials.setUsername(phone);
            credentials.setPassword(encryptedPassword);
            // The wait prompt starts before the request, so a server that gives no answer within
            // 30000 ms ends with the timeout message.
            waitUtils.startWaitThread(30000L, "正在登录", "登录失败：连接服务器超时");
            pendingPhone = phone;
            CustomerApi.login(this, credentials, loginCallback);
            return;
        }
        ToastUtils.showToast(this, "不是正确的手机号");
    }

    @AfterTextChange(R.id.password)
    protected final void onPasswordTextChanged(TextView tv) {
        String password = tv.getText().toString();
        Log.i("info", "text [len]" + password.length());
        if (tv.getText() != null && tv.getText().length() > 0) {
            tv.setBackgroundResource(R.drawable.shape_edit_focus);
            // This side requires the number to be exactly 11 characters, while the number watcher
            // accepts 11 or more.
            if (password.length() > 5 && userNameInput.getText().length() == 11) {
                enableLoginButton();
            } else {
                disableLoginButton();
            }
        } else {
            tv.setBackgroundResource(R.drawable.shape_edit_no_focus);
        }
    }

    @Override
    public final void onReturnClick() {
        setResult(RESULT_OK);
        finish();
    }

    @Click(R.id.arrow_down_user)
    protected final void toggleHistory() {
        // z ends as the inverse of dropdownOpen, so every tap flips the flag whichever branch ran.
        boolean z = false;
        if (dropdownOpen) {
            collapseHistory();
        } else {
            ViewGroup.LayoutParams params = phoneList.getLayoutParams();
            int count = phoneList.getCount();
            // An empty history leaves the list at zero height and the clear button hidden, but the
            // arrow still turns up and the flag still opens.
            if (count == 0) {
                clearHistoryButton.setText("暂无记录");
                clearHistoryButton.getLayoutParams().height = 0;
            } else {
                clearHistoryButton.setText("清除记录");
                // Each row gets 40 dp and the clear button 30 dp, so 3 numbers open to 120 dp of
                // list.
                params.height = dpToPx(this, 40.0f * count);
                phoneList.setLayoutParams(params);
                clearHistoryButton.getLayoutParams().height = dpToPx(this, 30.0f);
            }
            arrowDownButton.setBackgroundResource(R.drawable.arrow_up);
        }
        if (!dropdownOpen) {
            z = true;
        }
        dropdownOpen = z;
    }

    @Click(R.id.clear_history)
    protected final void clearHistory() {
        // Every row of login_history_table is deleted, then the list gets a fresh empty adapter so
        // the screen matches the table.
        SQLiteDatabase db = loginHistoryDb.getReadableDatabase();
        db.delete("login_history_table", null, null);
        phoneHistory = new ArrayList<>();
        historyAdapter = new LoginEditTextAdapter(this, phoneHistory);
        phoneList.setAdapter(historyAdapter);
        // dropdownOpen is not changed here, so after clearing, the next arrow tap takes the
        // collapse branch and only resets the flag.
        collapseHistory();
    }

    /**
     * Resets the list and clear button to zero height and the arrow to point down; it does not
     * touch dropdownOpen.
     */
    final void collapseHistory() {
        ViewGroup.LayoutParams params = phoneList.getLayoutParams();
        params.height = 0;
        phoneList.setLayoutParams(params);
        arrowDownButton.setBackgroundResource(R.drawable.arrow_down);
        clearHistoryButton.getLayoutParams().height = 0;
    }

    @Override
    public void onBackPressed() {
        onReturnClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dropdownOpen = false;
        // Opened here because initViews reads it once the views are bound.
        loginHistoryDb = LoginHistoryDb.getInstance(this);
        CommonUtils.isNetworkConnected(this);
    }
}
