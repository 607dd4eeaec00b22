/*
 * Collects a cardholder's name and ID card number for an OBU and sends a bind request for it. The
 * OBU ID and MAC address arrive as Intent extras, and initViews shows them in two read-only
 * fields. The two text-change handlers make the submit button clickable when the name has at least
 * 2 characters and the ID number has exactly 18. onSubmitClick checks that every field and the
 * stored token are non-empty and that the ID number fits ID_CARD_PATTERN, then starts a 10-second
 * wait and sends an ObuBindRequest through BindObuRequests to requestCallback.
 * startShowBindObuActivity copies the shown values into an ObuBindDto and opens
 * ShowBindObuActivity_; the title-bar return and the back key both go to SelectObuActivity_.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.BindObuRequests;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.bindobu.ObuBindDto;
import com.dratetia.sdobu.model.bindobu.ObuBindRequest;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 用户身份信息界面 输入姓名和身份证号进行绑定
 */
@EActivity(R.layout.activity_bind_obu)
public class BindObuActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    // 标题栏
    @ViewById(R.id.title_bar)
    TopBarView titleBar;
    //定时等待模块
    TimeWaitUtils timeWait;

    /**
     * 输入框控件
     */
    @ViewById(R.id.obu_name)
    protected TextView obuNameView;
    /**
     * Shows the MAC address taken from the launching Intent; its text becomes the request's MAC
     * address on submit.
     */
    @ViewById(R.id.obu_mac_addr)
    protected TextView obuMacAddrView;
    @ViewById(R.id.identity_card_no)
    protected EditText identityCardNoView;
    /**
     * The holder name needs at least 2 characters before either text handler enables the submit
     * button.
     */
    @ViewById(R.id.user_name)
    protected EditText userNameView;
    @ViewById(R.id.submit_bind)
    protected Button submitButton;

    @AfterViews
    protected final void initViews() {
        // 顶部标题栏添加事件
        titleBar.setOnReturnClickListener(this);
        // timeWait must exist before any submit, because onSubmitClick uses it on both the
        // empty-field path and the request path.
        timeWait = new TimeWaitUtils(this);

        if (!isLoggedIn()) {
            ToastUtils.showToast(this, "用户未登录，请先登录");
            finish();
        }

        // If an extra is missing, getStringExtra returns null, which TextView shows as empty text,
        // so a later submit stops at the empty-content check.
        String obuName = getIntent().getStringExtra("obuIdKey");
        String obuMacAddr = getIntent().getStringExtra("obuMacAddressKey");
        obuMacAddrView.setText(obuMacAddr);
        obuNameView.setText(obuName);
    }

    /**
     * 输入内容变化时更新输入框和提交按钮的状态
     */
    @AfterTextChange(R.id.user_name)
    protected final void onUserNameTextChanged(TextView view) {
        String name_text = view.getText().toString();
        if (name_text == null || name_text.length() <= 0) {
            view.setBackgroundResource(R.drawable.shape_edit_no_focus);
        } else {
            view.setBackgroundResource(R.drawable.shape_edit_focus);
            // Both conditions are needed. For example, "Li" with an 18-character ID number enables
            // the button, while "Li" with 17 characters disables it.
            if (name_text.length() >= 2 && identityCardNoView.getText().length() == 18) {
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }
        }
    }

    @AfterTextChange(R.id.identity_card_no)
    protected final void onIdCardTextChanged(TextView view) {
        String id_text = view.getText().toString();
        if (id_text == null || id_text.length() <= 0) {
            view.setBackgroundResource(R.drawable.shape_edit_no_focus);
        } else {
            view.setBackgroundResource(R.drawable.shape_edit_focus);
            // This checks only the length; the digit, date and region format is checked by
            // ID_CARD_PATTERN at submit time.
            if (id_text.length() == 18 && userNameView.getText().length() >= 2) {
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }
        }
    }

    /**
     * 绑定OBU
     */
    @Click(R.id.submit_bind)
    protected final void onSubmitClick() {
        String idCardNo = identityCardNoView.getText().toString();
        String obuId = obuNameView.getText().toString();
        String macAddr = obuMacAddrView.getText().toString();
        // The token comes from the shared settings under "token_key" and goes into the request
        // beside the form values.
        String token = settings.getString("token_key");
        String name = userNameView.getText().toString();
        // Only exactly empty strings are rejected here; a value made of spaces passes on to the
        // format check.
        if (idCardNo.equals("") || obuId.equals("") || macAddr.equals("") || token.equals("") || name.equals("")) {
            timeWait.showMessageAndDismiss("内容为空");
        } else {
            // Typing only checks for 18 characters; this pattern checks the format. It needs a
            // listed region prefix, 4 digits, a 19xx or 20xx birth date that fits its month (Feb 29 only
            // in leap years), 3 digits, and a final digit, X or x.
            if (idCardNo.matches(ID_CARD_PATTERN)) {
				/* 启动定时等待 */
                timeWait.startWaitThread(10*1000, "正连接服务器", "连接超时");
                // The request is built only after the pattern match, and after the wait overlay
                // has started with a 10 * 1000 = 10,000 ms limit.
                ObuBindRequest request = new ObuBindRequest();
                request.setObuId(obuId);
                request.setMacAddress(macAddr);
                request.setToken(token);
                request.setName(name);
                request.setIdNumber(idCardNo);
                // The reply goes to requestCallback, a BindObuResponseCallback that holds this
                // activity.
                BindObuRequests.bindObu(this, request, requestCallback);
            } else {
                // On a format mismatch only a toast is shown, and no request or wait is started.
                ToastUtils.showToast(this, "身份证格式错误");
            }
        }
    }

    // 跳转到显示绑定信息的界面
    void startShowBindObuActivity() {
        // The DTO copies the text shown at call time, not the values captured when the request was
        // sent.
        ObuBindDto dto = new ObuBindDto();
        dto.setIdNumber(identityCardNoView.getText().toString());
        dto.setMacAddress(obuMacAddrView.getText().toString());
        dto.setName(userNameView.getText().toString());
        dto.setObuId(obuNameView.getText().toString());
        Intent intent = new Intent();
        intent.setClass(this, ShowBindObuActivity_.class);
        Bundle bundle = new Bundle();
        // The key "bindObuDtoKey" must match the key ShowBindObuActivity reads with
        // getParcelableExtra.
        bundle.putParcelable("bindObuDtoKey", dto);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing after the launch keeps this form out of the back stack behind the details
        // screen.
        finish();
    }


    /**
     * 设置提交按钮的UI状态
     */
    private void disableSubmitButton() {
        // Disabled means three changes together: not clickable, the disabled shape and grey text;
        // enableSubmitButton reverses all three.
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.shape_btn_disable);
        submitButton.setTextColor(Color.parseColor("#C9C9CA"));
    }

    private void enableSubmitButton() {
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.btn_selector);
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // 绑定obu的回调
    private ResponseHandler<CommonIResponse> requestCallback = new BindObuResponseCallback(this);

    // 身份证验证的正则规则
    private static String ID_CARD_PATTERN = "((1[1-5])|(2[1-3])|(3[1-7])|(4[1-6])|(5[0-4])"
            + "|(6[1-5])|71|(8[12])|91)\\d{4}"
            + "(((19|20)\\d{2}(0[13-9]|1[012])(0[1-9]|[12]\\d|30))"
            + "|((19|20)\\d{2}(0[13578]|1[02])31)|((19|20)\\d{2}02(0[1-9]|1\\d"
            + "|2[0-8]))|(19([13579][26]|[2468]"
            + "[048]|0[48])0229)|(20([02468][048]|[13579][26])0229))\\d{3}(\\d|X|x)";

    @Override
    public final void onReturnClick() {
        // The return path opens the device-selection screen and closes this one, so the form is
        // not kept.
        Intent intent = new Intent();
        intent.setClass(BindObuActivity.this, SelectObuActivity_.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView dispatches to the subclass override, which fires the view-changed
        // notification that binds the fields.
        setContentView(R.layout.activity_bind_obu);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as the title-bar return.
        onReturnClick();
    }


    /**
     * Holds the runtime class's simple name, for example "BindObuActivity_" when the subclass is
     * the running instance.
     */
    private final String logTag = this.getClass().getSimpleName();
}
