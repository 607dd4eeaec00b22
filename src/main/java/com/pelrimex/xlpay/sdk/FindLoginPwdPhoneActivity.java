/*
 * Handles login-password recovery by phone. It shows a captcha image from CaptchaManager, checks
 * the typed phone and captcha locally, then asks APP4080030 to send an SMS code with USETYP "2".
 * onCreate also queues APP4080620 with no body before binding the views. submitPhone reads the
 * inputs into fields, stores the phone as USRID in extras and hands the reply to
 * FindLoginPwdPhoneNextCallback.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CaptchaManager;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class FindLoginPwdPhoneActivity extends BaseActivity{

    EditText phoneInput;
    EditText codeInput;

    String phoneNo;
    String code;

    private ImageView clearButton;
    ImageView captchaImage;
    private ImageView backButton;
    private Button nextButton;

    /**
     * Checks run in order: phone present, phone accepted by CommonUtils.isMobileNumber, captcha
     * present, and captcha equal to CaptchaManager's current code. The first failure shows a
     * toast, and no request is sent.
     */
    static void submitPhone(FindLoginPwdPhoneActivity activity) {
        activity.phoneNo = activity.phoneInput.getText().toString();
        activity.code = activity.codeInput.getText().toString();
        if (!"".equals(activity.phoneNo) && activity.phoneNo != null) {
            if (!"".equals(activity.phoneNo) && activity.phoneNo != null) {
                if (!CommonUtils.isMobileNumber(activity.phoneNo)) {
                    activity.showToast(R.string.login_input_right_tel);
                    activity.phoneInput.setText("");
                } else if (!"".equals(activity.code) && activity.code != null) {
                    // The comparison ignores case by lower-casing both sides, so typing aB3d
                    // matches a stored AB3D. A mismatch clears the field and refocuses it for
                    // another try.
                    if (!CaptchaManager.getInstance().getCode().toLowerCase().equals(activity.code.toLowerCase())) {
                        activity.showToast("验证码输入有误");
                        activity.codeInput.setText("");
                        activity.codeInput.requestFocus();
                    } else {
                        // USRID is written before the request, so it is in extras whatever the
                        // callback does next.
                        activity.extras.putString("USRID", activity.phoneNo);
                        activity.dialog.show();
                        Map<String,String> body = new HashMap<>();
                        body.put("MBL_NO",activity.phoneNo);
                        // USETYP "2" marks this use of the SMS endpoint; the debit card screen
                        // sends "3".
                        body.put("USETYP","2");
                        HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080030.dom",body,new FindLoginPwdPhoneNextCallback(activity));
                    }
                } else {
                    activity.showToast("验证码不能为空");
                }
            } else {
                activity.showToast(R.string.login_input_right_tel);
                activity.phoneInput.setText("");
            }
        } else {
            activity.showToast(R.string.login_input_tel);
            activity.phoneInput.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 12 is relayed upward with its data, and this screen finishes.
        if (resultCode==12) {
            setResult(12,data);
            finish();
        }
    }

    String pendingPhone  =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_login_pwd_phone);
        ActivityStack.activities.add(this);

        dialog.show();
        HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080620.dom",null,new FindLoginPwdPhoneKeyCallback(this));

        clearButton = (ImageView) super.findViewById(R.id.iv_clean_one);
        phoneInput = (EditText) super.findViewById(R.id.register_tel);
        codeInput = (EditText) super.findViewById(R.id.edt_randomCode);
        captchaImage = (ImageView) super.findViewById(R.id.iv_randomCode);
        nextButton = (Button) super.findViewById(R.id.next);
        backButton = (ImageView) super.findViewById(R.id.iv_back);

        // The captcha bitmap is taken once at creation, and a tap on the image goes to the refresh
        // listener. The code compared in submitPhone is read fresh from CaptchaManager on each
        // submit.
        captchaImage.setImageBitmap(CaptchaManager.getInstance().getBitmap());
        captchaImage.setOnClickListener(new FindLoginPwdPhoneRefreshCaptchaListener(this));
        nextButton.setOnClickListener(new FindLoginPwdPhoneNextListener(this));
        backButton.setOnClickListener(new FindLoginPwdPhoneCloseListener(this));
        clearButton.setOnClickListener(new FindLoginPwdPhoneClearListener(this));

        backButton.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
        clearButton.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 38334));
        nextButton.setBackground(StateDrawables.createPressedDrawable(context));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }
}
