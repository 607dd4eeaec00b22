/*
 * Collects debit-card details and binds the card in three server steps: requestSmsCode asks
 * APP4080030 for an SMS code, verifySmsCode checks the form and sends the code to SDK4090250, and
 * bindCard posts the full card record to SDK4090151. The static helpers take the activity and read
 * or write its package-private fields. bindCard therefore relies on verifySmsCode having already
 * copied the inputs into bankCardNo, smsCode, phoneNo, cardHolderName and idCardNo. A child screen
 * can change the bank shown by returning REQ_BANK_LOGO, and the RELFLG extra decides whether the
 * name and ID are typed or prefilled.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.AssetUtil;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.IdCardValidator;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class DebitQuickPayActivity extends BaseActivity {
     TextView sendCodeButton;

     EditText smsCodeInput;
     EditText bankCardInput;
     EditText phoneInput;
    EditText nameInput;
    EditText idCardInput;

     String bankCardNo;
     String smsCode;
     String phoneNo;
     String idCardNo;
     String bankCode;
     String serverTime;
     String bankType;
     String userNo;
    String cardHolderName;

    String relFlag;
    private String userName;
    TextView agreeText;
    private String initialBankNo;
    private RelativeLayout idCardRow;

    private TextView arrowView;
    private TextView grayLine;

    private TextView bankNameView;

    private Button sendButton;
    private ImageView backButton;

    /**
     * Runs the resend countdown for the SMS button. The constructor ignores its arguments and
     * always counts 180000 ms in 1000 ms ticks.
     */
    final class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(180000, 1000);
        }

        @Override
        public final void onFinish() {
            // Restores the button label and makes it clickable again once the three minutes end.
            DebitQuickPayActivity.this.sendCodeButton.setText("获取验证码");
            DebitQuickPayActivity.this.sendCodeButton.setClickable(true);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            DebitQuickPayActivity.this.sendCodeButton.setClickable(false);
            // Shows whole seconds left, truncated: 179600 ms displays as 179.
            DebitQuickPayActivity.this.sendCodeButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("秒重新发送").toString());
        }
    }

    CodeCountDownTimer countDownTimer;

    /**
     * Sends an SMS-code request only when CommonUtils.isMobileNumber accepts the phone field.
     * Otherwise it clears the field and shows an error, and the progress dialog is never shown.
     */
    static void requestSmsCode(DebitQuickPayActivity activity) {
        activity.phoneNo = activity.phoneInput.getText().toString();
        if (CommonUtils.isMobileNumber(activity.phoneNo)) {
            activity.dialog.show();
            Map<String,String> body = new HashMap<>();
            body.put("MBL_NO",activity.phoneNo);
            // Sends USETYP "3" here, while the phone-based password recovery screen sends "2" to
            // the same endpoint.
            body.put("USETYP","3");
            HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080030.dom",body,new DebitQuickPaySmsCallback(activity));
        }else {
            activity.phoneInput.setText("");
            activity.showToast(R.string.error_phoneno_wrong);
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast: name and ID
     * (only when relFlag is "00"), then card number, SMS code and phone. Only when every check
     * passes does it show the dialog and send BNKPHONE and SMSCD for verification.
     */
    static void verifySmsCode(DebitQuickPayActivity activity) {
        activity.bankCardNo = activity.bankCardInput.getText().toString();
        activity.smsCode = activity.smsCodeInput.getText().toString();
        activity.cardHolderName = activity.nameInput.getText().toString();
        activity.idCardNo = activity.idCardInput.getText().toString();
        activity.phoneNo = activity.phoneInput.getText().toString();
        if ("00".equals(activity.relFlag)) {
            // The ID number is checked together with serverTime, taken from the SERTM extra.
            Boolean idCardValid = new IdCardValidator(activity.idCardNo, activity.serverTime).isValid();
            if ("".equals(activity.cardHolderName) || activity.cardHolderName == null) {
                activity.showToast(R.string.error_name_null);
                activity.nameInput.setText("");
                return;
            }
            if ("".equals(activity.idCardNo) || activity.idCardNo == null) {
                activity.showToast(R.string.error_idcard_null);
                activity.idCardInput.setText("");
                return;
            }
            if (!idCardValid) {
                activity.showToast(R.string.error_ID_num_wrong);
                activity.idCardInput.setText("");
                return;
            }
        }
        if (!"".equals(activity.bankCardNo) && activity.bankCardNo != null) {
            // Card length must be 15 to 25 characters inclusive, so a 16-digit card passes and a
            // 14-digit one fails. The field keeps its text on this error.
            if (activity.bankCardNo.length() >= 15 && activity.bankCardNo.length() <= 25) {
                if (!"".equals(activity.smsCode) && activity.smsCode != null) {
                    // The SMS code must be exactly four characters; a three-character code clears
                    // the field and shows a toast.
                    if (activity.smsCode.length() != 4) {
                        activity.showToast(R.string.error_phonecode_wrong);
                        activity.smsCodeInput.setText("");
                    } else if (!"".equals(activity.phoneNo) && activity.phoneNo != null) {
                        activity.dialog.show();
                        Map<String,String> body = new HashMap<>();
                        body.put("BNKPHONE",activity.phoneNo);
                        body.put("SMSCD",activity.smsCode);
                        HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090250.dom",body,new DebitQuickPayCallback(activity));
                    } else {
                        activity.showToast(R.string.error_phoneno_null);
                        activity.phoneInput.setText("");
                    }
                } else {
                    activity.showToast(R.string.error_phonecode_null);
                    activity.smsCodeInput.setText("");
                }
            } else {
                activity.showToast(R.string.error_bankcard_wrong);
            }
        } else {
            activity.showToast(R.string.error_bankcard_null);
            activity.bankCardInput.setText("");
        }
    }

    /**
     * Posts the bind request with no local checks, so it must follow a successful verifySmsCode.
     * bankCode gets the F2P prefix, so a code of xyz is sent as F2PXYZ. CRDTYP "1" and USETYP "3"
     * are fixed.
     */
    static void bindCard(DebitQuickPayActivity activity) {
        Map<String,String> body = new HashMap<>();
        body.put("USRNO",activity.userNo);
        body.put("BNKNO","F2P" + activity.bankCode.toUpperCase());
        body.put("BNKCRDNO",activity.bankCardNo);
        body.put("BNKPHONE",activity.phoneNo);
        body.put("CRDTYP","1");
        body.put("CHK_NO",activity.smsCode);
        body.put("CRDHOLDERNM",activity.cardHolderName);
        body.put("ID_NO",activity.idCardNo);
        body.put("USETYP","3");
        HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090151.dom",body,new DebitQuickPayResultCallback(activity));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode. The child must return an Intent whose extras hold BNKNO, which is
        // upper-cased before the displayed name is looked up.
        if (MixPayMainActivity.REQ_BANK_LOGO==resultCode) {
            bankCode = data.getExtras().getString("BNKNO").toUpperCase();
            bankNameView.setText(AssetUtil.getBankProperty(context, bankCode));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debit_card_quick_pay);
        ActivityStack.activities.add(this);

        // The launching Intent must carry BNKNO; it is upper-cased at once, and a missing value
        // throws here.
        initialBankNo = intent.getStringExtra("BNKNO");
        bankCode = initialBankNo.toUpperCase();
        bankType = intent.getStringExtra("BNKTYP");
        relFlag = extras.getString("RELFLG");
        userName = extras.getString("USRCNM");
        serverTime = extras.getString("SERTM");
        userNo = extras.getString("USRNO");

        // The timer is created here but not started in this class, and the arguments have no
        // effect on its duration.
        countDownTimer = new CodeCountDownTimer(180000, 1000);
        arrowView = (TextView) super.findViewById(R.id.img_my_account_to_right);
        bankNameView = (TextView) super.findViewById(R.id.edt_bankNM);
        idCardRow = (RelativeLayout) super.findViewById(R.id.rl_id);
        grayLine = (TextView) super.findViewById(R.id.line_gray);

        backButton = (ImageView) super.findViewById(R.id.back);

        bankCardInput = (EditText) super.findViewById(R.id.edt_bankNum);
        phoneInput = (EditText) super.findViewById(R.id.edt_telNum);
        // The phone field is prefilled from the USRID extra and can still be edited.
        phoneInput.setText(extras.getString("USRID"));
        smsCodeInput = (EditText) super.findViewById(R.id.debit_edt_Code);
        nameInput = (EditText) super.findViewById(R.id.edt_name);
        idCardInput = (EditText) super.findViewById(R.id.edt_IdCard);
        agreeText = (TextView) super.findViewById(R.id.agreeRegister);

        bankNameView.setText(AssetUtil.getBankProperty(context, bankCode));
        bankNameView.setOnClickListener(new DebitQuickPayDebitButtonListener(this));
        arrowView.setOnClickListener(new DebitQuickPayDebitListener(this));
        agreeText.setOnClickListener(new DebitQuickPayProtocolListener(this));
        agreeText.setOnFocusChangeListener(new DebitQuickPayFocusChangeListener(this));
        backButton.setOnClickListener(new DebitQuickPayFinishClickListener(this));
        sendButton = (Button) super.findViewById(R.id.btn_sure);
        sendCodeButton = (TextView) super.findViewById(R.id.btn_sendCode);
        sendCodeButton.setOnClickListener(new DebitQuickPaySendCodeClickListener(this));
        sendButton.setOnClickListener(new DebitQuickPayConfirmClickListener(this));

        //"00"：姓名与身份证号手工输入；否则直接填入用户姓名
        if ("00".equals(relFlag)) {
            nameInput.setFocusable(true);
            grayLine.setVisibility(View.VISIBLE);
            idCardRow.setVisibility(View.VISIBLE);
        }else {
            nameInput.setFocusable(false);
            grayLine.setVisibility(View.GONE);
            idCardRow.setVisibility(View.GONE);
            nameInput.setText(userName);
        }
        sendButton.setBackground(StateDrawables.createPressedDrawable(context));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(12);
                finish();
                return true;
            default:
                return false;
        }
    }
}
