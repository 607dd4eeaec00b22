/*
 * Screen for changing the signed-in customer's password, with old, new and confirm fields. Any
 * text change in the three fields calls validateInputs, which styles the edited field and enables
 * submit only when all three hold at least 6 characters. On submit, each entry is hashed with the
 * stored customer id in front and the new and confirm hashes are compared. A matching pair is sent
 * with the user id and token to the change-password API, whose reply goes to
 * ChangePasswordCallback.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.CustomerApi;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.Md5Helper;
import com.dratetia.sdobu.model.user.UpdateInfoBean;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity implements TopBarView.OnReturnClickListener {
    @ViewById(R.id.change_password_old)
    protected EditText oldPasswordInput;
    @ViewById(R.id.change_password_new)
    protected EditText newPasswordInput;
    @ViewById(R.id.change_password_confirm)
    protected EditText confirmPasswordInput;
    @ViewById(R.id.change_password_title)
    protected TopBarView titleBar;
    @ViewById(R.id.change_password_submit)
    protected Button submitButton;
    private ResponseHandler<CommonIResponse> submitCallback = new ChangePasswordCallback(this);

    /**
     * Turns off clicks and greys the button; used at start and whenever a field has 5 or fewer
     * characters.
     */
    private void disableSubmit() {
        submitButton.setClickable(false);
        submitButton.setTextColor(Color.parseColor("#C9C9CA"));
        submitButton.setBackgroundResource(R.drawable.shape_btn_disable);
    }

    private void validateInputs(TextView tv) {
        tv.getText().toString();
        // Only the edited field's background changes; an empty field falls back to edit_selector.
        if (tv.getText() != null && tv.getText().length() > 0) {
            tv.setBackgroundResource(R.drawable.shape_edit_focus);
        } else {
            tv.setBackgroundResource(R.drawable.edit_selector);
        }
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        // Each length must exceed 5, so "abc12" (5) keeps submit disabled and "abc123" (6) enables
        // it.
        if (oldPassword.length() > 5 && newPassword.length() > 5 && confirmPassword.length() > 5) {
            submitButton.setClickable(true);
            submitButton.setTextColor(Color.parseColor("#FFFFFF"));
            submitButton.setBackgroundResource(R.drawable.btn_selector);
            return;
        }
        disableSubmit();
    }

    @Click(R.id.change_password_submit)
    protected final void onSubmitClick() {
        if (!CommonUtils.isNetworkConnected(this)) {
            BluetoothPromptUtils.showNetworkSettings(this);
            return;
        }
        // Id and token come from the activity's settings store under these keys.
        String userId = settings.getString("customer_id_key");
        String token = settings.getString("token_key");
        // The id is prepended before hashing, so each hash is of id plus entered text.
        String oldPassword = Md5Helper.md5Hex(userId + oldPasswordInput.getText().toString());
        String newPassword = Md5Helper.md5Hex(userId + newPasswordInput.getText().toString());
        String confirmPassword = Md5Helper.md5Hex(userId + confirmPasswordInput.getText().toString());
        // Equal entries give equal hashes, since both use the same id prefix.
        if (newPassword.equals(confirmPassword)) {
            Logger.logDebug(this, "修改密码");
            UpdateInfoBean request = new UpdateInfoBean();
            request.setOldPassword(oldPassword);
            request.setNewPassword(newPassword);
            request.setUserId(userId);
            request.setToken(token);
            CustomerApi.changePassword(this, request, submitCallback);
            return;
        }
        // Reached when the two new entries differ; no request is sent.
        ToastUtils.showToast(this, "两次输入的密码不一致，请重新输入");
    }

    /**
     * All three fields share validateInputs, so typing in any of them rechecks the whole form.
     */
    @AfterTextChange(R.id.change_password_old)
    protected final void onOldPasswordChanged(TextView textView) {
        validateInputs(textView);
    }

    @AfterViews
    protected final void initViews() {
        // Submit starts disabled until the three fields are filled.
        titleBar.setOnReturnClickListener(this);
        disableSubmit();
        Logger.logInfo(this, "设置标题监听按钮");
    }

    @AfterTextChange(R.id.change_password_new)
    protected final void onNewPasswordChanged(TextView textView) {
        validateInputs(textView);
    }

    @Override
    public final void onReturnClick() {
        // Finishes without setting a result, unlike the login screen's return.
        finish();
    }

    @AfterTextChange(R.id.change_password_confirm)
    protected final void onConfirmPasswordChanged(TextView textView) {
        validateInputs(textView);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }
}
