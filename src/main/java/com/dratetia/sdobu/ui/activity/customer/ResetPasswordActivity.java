/*
 * Screen where the user sets a new password after SMS verification. The submit button starts
 * disabled, and both text-change handlers enable it only while the password and confirm fields
 * each hold more than five characters. On submit, the phone from the intent is prefixed to both
 * entries. If they match, a SessionInfo holding the auth code, a hash of phone plus password, and
 * the phone is sent through CustomerApi.resetPassword while a three-second wait dialog shows.
 * Back, from the system or the top bar, opens FetchPasswordActivity_.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.CustomerApi;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.Md5Helper;
import com.dratetia.sdobu.model.session.SessionInfo;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    @ViewById(R.id.reset_password_title)
    TopBarView topBar;

    @ViewById(R.id.reset_password)
    EditText passwordInput;

    @ViewById(R.id.reset_confirm)
    EditText confirmInput;

    @ViewById(R.id.reset_button)
    Button submitButton;

    /**
     * Set in onCreate and again in initViews, so it exists before the submit button can be
     * pressed.
     */
    TimeWaitUtils waitDialog = null;

    /**
     * Built when the activity is constructed and passed to CustomerApi.resetPassword as the reply
     * handler.
     */
    private ResponseHandler<CommonIResponse> resetCallback = new ResetPasswordCallback(this);


    /**
     * Disabling changes three things: the button stops being clickable, its text turns grey and it
     * gets the disabled background. enableSubmitButton reverses all three.
     */
    private void disableSubmitButton() {
        submitButton.setClickable(false);
        submitButton.setTextColor(Color.parseColor("#C9C9CA"));
        submitButton.setBackgroundResource(R.drawable.shape_btn_disable);
    }

    private void enableSubmitButton() {
        submitButton.setClickable(true);
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        submitButton.setBackgroundResource(R.drawable.btn_selector);
    }

    @AfterViews
    protected final void initViews() {
        topBar.setOnReturnClickListener(this);
        waitDialog = new TimeWaitUtils(this);
        Logger.logInfo(this, "设置标题监听按钮");

        disableSubmitButton();
    }


    /**
     * Runs after each edit to the password field; view is that field. Example: password "abc123"
     * (6 characters) with confirm "abc12" (5) keeps the button disabled, because both lengths must
     * exceed 5.
     */
    @AfterTextChange(R.id.reset_password)
    protected final void onPasswordTextChanged(TextView view) {
        String passwordText = passwordInput.getText().toString();
        String confirmText = confirmInput.getText().toString();

        if (passwordText != null && passwordText.length() > 0) {
            view.setBackgroundResource(R.drawable.shape_edit_focus);

            if (passwordText.length() > 5 && confirmText.length() > 5) {
                Logger.logDebug(this, "激活重置按钮[password]"+passwordText.length()+" [confirm]"+confirmText.length());
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }

        } else {
            // An empty password resets the field's background and disables the button, whatever
            // the confirm field holds.
            view.setBackgroundResource(R.drawable.edit_selector);
            disableSubmitButton();
        }
    }

    @Click(R.id.reset_button)
    protected final void submit() {
        // The phone comes from the "phone" extra; if it is absent, Java string concatenation
        // prefixes the text "null".
        String phone = getIntent().getStringExtra("phone");
        // 手机号作为前缀与密码拼接后再比较和哈希
        String temporalPassword = phone + passwordInput.getText().toString();
        String confirmPassword = phone + confirmInput.getText().toString();
        Logger.logDebug("userId", phone);
        // Both strings share the same prefix, so this equals comparing the raw entries; the prefix
        // only matters for the hash.
        if (temporalPassword.equals(confirmPassword)) {
            String authCode = getIntent().getStringExtra("authCode");
            // Field mapping for the request: obuId holds the auth code, customerId holds the hex
            // hash of phone plus password, and token holds the phone.
            SessionInfo loginData = new SessionInfo();
            loginData.setObuId(authCode);
            loginData.setCustomerId(Md5Helper.md5Hex(temporalPassword));
            loginData.setToken(phone);

            // The wait dialog waits 3000 ms and then shows the timeout message; resetCallback
            // receives the server reply.
            waitDialog.startWaitThread(3000L, "请稍候", "请求服务器超时");
            CustomerApi.resetPassword(this, loginData, resetCallback);

        } else {
            ToastUtils.showToast(this, "两次输入的密码不一致，请重新输入");
        }

    }

    /**
     * Same rules as onPasswordTextChanged, but the background change applies to the confirm field,
     * and it is still gated on the password field being non-empty.
     */
    @AfterTextChange(R.id.reset_confirm)
    protected final void onConfirmTextChanged(TextView view) {
        String passwordText = passwordInput.getText().toString();
        String confirmText = confirmInput.getText().toString();

        if (passwordText != null && passwordText.length() > 0) {
            view.setBackgroundResource(R.drawable.shape_edit_focus);

            if (passwordText.length() > 5 && confirmText.length() > 5) {
                Logger.logDebug(this, "激活重置按钮[password]"+passwordText.length()+" [confirm]"+confirmText.length());
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }

        } else {
            view.setBackgroundResource(R.drawable.edit_selector);
            disableSubmitButton();
        }
    }

    @Override
    public final void onReturnClick() {
        onBackPressed();
    }

    /**
     * Replaces the default back behaviour: it starts FetchPasswordActivity_ and finishes, so back
     * leads to the code-request screen rather than the previous stack entry.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.setClass(this, FetchPasswordActivity_.class);
        startActivity(intent);

        finish();
    }

    /**
     * Sets the layout and creates the wait dialog; ResetPasswordActivity_ overrides onCreate and
     * reaches this code through super.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);
        waitDialog = new TimeWaitUtils(this);
    }
}
