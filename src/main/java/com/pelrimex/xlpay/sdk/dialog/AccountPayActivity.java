/*
 * Runs the account payment screen. It reads the order and merchant request from the intent extras,
 * takes a six-character payment PIN in a secure input, and posts requests through HttpTaskQueue,
 * with a callback object for each response. In onCreate, an account-pay user who is not logged in
 * goes to LoginActivity with request code 31; a logged-in user gets a balance query; any other pay
 * type builds, loads and styles the screen in that order. The three submit paths (merchant-signed,
 * personally signed and pay-again) share the same amount fields and scale each amount by 100
 * before sending. The abandon, network-error and find-password popups all write to the one
 * dialogTitle field.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.KbdConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.config.AppConfig;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.JsonUtil;
import com.pelrimex.xlpay.sdk.util.RsaSigner;
import com.pelrimex.xlpay.sdk.util.StateDrawables;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Many fields are package-private so the listener and callback classes in this package can read
 * them, as CancelPwdInputListener does with pwdInput; the static submit and dialog methods take
 * the activity as a parameter in the same way.
 */
@SuppressLint("NewApi")
public class AccountPayActivity extends BaseActivity {

    /**
     * onActivityResult sends message 3 to this handler after a successful login; AccountPayHandler
     * decides what follows.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new AccountPayHandler(this);

    private TextView accountNameView;
    private TextView payMoneyView;
    private LinearLayout changeAccountLayout;
    private LinearLayout inputLayout;
    private TextView commitButton;
    private TextView backButton;
    private TextView findPwdButton;
    private ImageView clearPwdButton;
    /**
     * Secure PIN field: initViews limits it to six characters, and submitPayPassword reads its
     * encrypted content.
     */
    CEditText pwdInput;
    private String encryptedPayPwd;
    String cardAction;
    private double totalAmount;
    String charset;
    String merchantCert;
    String payType;
    String signData;
    String signType;
    String reqData;
    int resultCode = -1;
    String userId;
    String userNo;
    // dialog
    TextView dialogTitle;
    /**
     * This is static, so the armed state of the back key is shared by all instances. The first
     * back press sets it and schedules ResetFlagTask 2000 ms later.
     */
    static Boolean exitArmed = false;
    /**
     * In onCreate, "00" selects the account-pay branch; any other non-null value builds the
     * password screen directly.
     */
    String selectPayType;
    String extraInfo;
    String extraNote;
    String remark;
    String description;
    String statusText;
    String serialNo;
    String pubCert;
    String signVal;
    double extraAmount;
    String relFlag;
    private String tempUserId;
    String orderNo;
    private double payAgainAmount;
    String creDate;
    String merchantOrderNo;
    String sdkCert;
    private BigDecimal totalDecimal;
    private BigDecimal roundedAmount;
    String bonusStr;
    String bonusTotalAmt;
    String voucherStr;
    String voucherTotalAmt;
    private String payAmountText;
    /**
     * A decimal amount string such as "10.50". Every submit path parses it and multiplies it by
     * 100, so loadIntentData must have set it to a parseable number before any submit.
     */
    String payAmount;
    String perData;
    String perCert;
    String requestJson;
    String pinText;
    String perSign;
    String drawBalance;
    String userName;
    String loginRspMsg;
    String payRspMsg;
    String ocxKey;

    /**
     * 使用个人证书签名后提交支付
     */
    static void submitSignedPay(AccountPayActivity activity) {
        try {
            if ("".equals(activity.bonusStr) || activity.bonusStr == null) {
                activity.bonusStr = "";
            }
            if ("".equals(activity.voucherStr) || activity.voucherStr == null) {
                activity.voucherStr = "";
            }
            // The bonus and voucher totals are scaled by 100 and formatted through the CommonUtils
            // helpers, not through BigDecimal as PAY_AMT is.
            String bonusAmount = CommonUtils.formatDecimal(CommonUtils.toDouble(activity.bonusTotalAmt) * 100.0, 0);
            String voucherAmount = CommonUtils.formatDecimal(CommonUtils.toDouble(activity.voucherTotalAmt) * 100.0, 0);
            CommonUtils.formatDecimal(CommonUtils.toDouble(activity.payAmount) * 100.0, 0);
            // PAY_AMT is rounded with BigDecimal: "10.50" parses to 10.5, times 100 gives 1050.0,
            // and scale 0 with ROUND_HALF_DOWN gives "1050".
            String payAmountCents = new BigDecimal(Double.parseDouble(activity.payAmount) * 100.0)
                    .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            // A LinkedHashMap keeps insertion order, so the JSON text lists the keys in exactly
            // this order; the signature covers that text.
            Map<String, Object> payData = new LinkedHashMap<>();
            payData.put("TOKEN", AppState.getInstance().getSessionId());
            payData.put("BON_TOT_AMT", bonusAmount);
            payData.put("VCH_TOT_AMT", String.valueOf(voucherAmount));
            payData.put("BON_STR", activity.bonusStr);
            payData.put("VCH_STR", activity.voucherStr);
            payData.put("REDUCE_STR", CommonUtils.toSafeString(activity.extras.getString("PrdProperty")));
            payData.put("PAY_AMT", payAmountCents);
            // The JSON is stored in perData in the same expression that signs it, so PER_DATA
            // sends the exact string that was signed. sign_data and pub_cert from the result
            // become perSign and perCert.
            Map<String, String> signResult = RsaSigner.signData(activity.perData = gson.toJson(payData),
                    AppConfig.keystorePath, "www.merchant.example", activity.userNo);
            activity.perSign = signResult.get("sign_data");
            activity.perCert = signResult.get("pub_cert");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the personal signature fields along with the merchant request data;
        // PayResultCallback handles the response.
        HttpTaskQueue queue = HttpTaskQueue.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("USRID", activity.userId);
        params.put("USRNO", activity.userNo);
        params.put("REG_EMAIL", "");
        params.put("CHARSET", activity.charset);
        params.put("REQ_DATA", activity.reqData);
        params.put("PER_DATA", activity.perData);
        params.put("PER_CERT", String.valueOf(activity.perCert));
        params.put("PER_SIGN", activity.perSign);
        params.put("SIGN_TYPE", activity.signType);
        queue.enqueue("OSDKMCA1/SDK4090320.dom", params, new PayResultCallback(activity));
    }

    /**
     * 初始化控件
     */
    final void initViews() {
        accountNameView = (TextView) findViewById(R.id.account_name);
        payMoneyView = (TextView) findViewById(R.id.pay_money);
        changeAccountLayout = (LinearLayout) findViewById(R.id.change_other_account);
        inputLayout = (LinearLayout) findViewById(R.id.input_layout);
        commitButton = (TextView) findViewById(R.id.commit_btn);
        backButton = (TextView) findViewById(R.id.back_btn4);
        findPwdButton = (TextView) findViewById(R.id.btn_find_paypwd);
        clearPwdButton = (ImageView) findViewById(R.id.clean_payPwd);
        pwdInput = (CEditText) findViewById(R.id.input_pay_psw);

        // 初始化安全键盘
        KbdConfig config = new KbdConfig();
        config.title = "SA-iSecurityPluginPay";
        config.kbdType = 2;
        config.softkbdView = 1;
        config.random = true;
        config.vibrate = true;
        pwdInput.init(config);
        pwdInput.clear();

        pwdInput.setMaxLength((short) 6);

        commitButton.setOnClickListener(new AccountPayConfirmListener(this));
        backButton.setOnClickListener(new AccountPayBackListener(this));
        clearPwdButton.setOnClickListener(new AccountPayFocusInputListener(this));
        changeAccountLayout.setOnClickListener(new AccountPayChangeAccountListener(this));
        pwdInput.setOnFocusChangeListener(new AccountPayFocusChangeListener(this));
        findPwdButton.setOnClickListener(new AccountPayFindPasswordListener(this));
    }

    /**
     * 提交账户支付
     */
    static void submitAccountPay(AccountPayActivity activity) {
        // Sends the merchant's signed request (REQ_DATA, REQ_CERT, REQ_SIGN) together with this
        // SDK's certificate, the serial number and the pay type; AccountPayCallback handles the
        // response.
        HttpTaskQueue queue = HttpTaskQueue.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("USRID", activity.userId);
        params.put("USRNO", activity.userNo);
        params.put("REG_EMAIL", "");
        params.put("SERLNO", activity.serialNo);
        params.put("PAYTYPE", activity.payType);
        params.put("SDKCERT", activity.sdkCert);
        params.put("SIGNVAL", activity.signVal);
        params.put("CHARSET", activity.charset);
        params.put("REQ_DATA", activity.reqData);
        activity.reqData.toString();
        // merchantCert must be non-null here, because toString is called on it.
        params.put("REQ_CERT", activity.merchantCert.toString());
        params.put("REQ_SIGN", activity.signData);
        params.put("SIGN_TYPE", activity.signType);
        activity.merchantCert.toString();
        // A missing bonus or voucher total becomes "0.00" on the activity itself. The parseDouble
        // calls below therefore get no null or empty input for these two, and later submits reuse
        // the default.
        if ("".equals(activity.bonusTotalAmt) || activity.bonusTotalAmt == null) {
            activity.bonusTotalAmt = "0.00";
        }
        if ("".equals(activity.voucherTotalAmt) || activity.voucherTotalAmt == null) {
            activity.voucherTotalAmt = "0.00";
        }
        if ("".equals(activity.bonusStr) || activity.bonusStr == null) {
            activity.bonusStr = "";
        }
        if ("".equals(activity.voucherStr) || activity.voucherStr == null) {
            activity.voucherStr = "";
        }
        // Each amount is scaled by 100 and rounded to scale 0 with ROUND_HALF_DOWN, so "0.00"
        // becomes "0" and "10.50" becomes "1050".
        String bonusAmount = new BigDecimal(Double.parseDouble(activity.bonusTotalAmt) * 100.0)
                .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String voucherAmount = new BigDecimal(Double.parseDouble(activity.voucherTotalAmt) * 100.0)
                .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String payAmountCents = new BigDecimal(Double.parseDouble(activity.payAmount) * 100.0)
                .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        params.put("BON_STR", activity.bonusStr);
        params.put("BON_TOT_AMT", bonusAmount);
        params.put("VCH_STR", activity.voucherStr);
        params.put("VCH_TOT_AMT", voucherAmount);
        params.put("PAY_AMT", payAmountCents);
        // REDUCE_STR is taken unchanged from the PrdProperty extra.
        params.put("REDUCE_STR", activity.extras.getString("PrdProperty"));
        queue.enqueue("OSDKMCA1/SDK4090120.dom", params, new AccountPayCallback(activity));
    }

    /**
     * 再次支付已有订单
     */
    static void submitPayAgain(AccountPayActivity activity) {
        // Pays an existing order identified by CREDT, ORDNO and MERCORDNO instead of merchant
        // request data. Amounts are normalised the same way as in submitAccountPay, and
        // AccountPayResultCallback handles the response.
        HttpTaskQueue queue = HttpTaskQueue.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("USRID", activity.userId);
        params.put("USRNO", activity.userNo);
        params.put("REG_EMAIL", "");
        params.put("CREDT", activity.creDate);
        params.put("ORDNO", activity.orderNo);
        params.put("MERCORDNO", activity.merchantOrderNo);
        if ("".equals(activity.bonusTotalAmt) || activity.bonusTotalAmt == null) {
            activity.bonusTotalAmt = "0.00";
        }
        if ("".equals(activity.voucherTotalAmt) || activity.voucherTotalAmt == null) {
            activity.voucherTotalAmt = "0.00";
        }
        if ("".equals(activity.bonusStr) || activity.bonusStr == null) {
            activity.bonusStr = "";
        }
        if ("".equals(activity.voucherStr) || activity.voucherStr == null) {
            activity.voucherStr = "";
        }
        String bonusAmount = new BigDecimal(Double.parseDouble(activity.bonusTotalAmt) * 100.0)
                .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String voucherAmount = new BigDecimal(Double.parseDouble(activity.voucherTotalAmt) * 100.0)
                .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        String payAmountCents = new BigDecimal(Double.parseDouble(activity.payAmount) * 100.0)
                .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        params.put("BON_STR", activity.bonusStr);
        params.put("BON_TOT_AMT", bonusAmount);
        params.put("VCH_STR", activity.voucherStr);
        params.put("VCH_TOT_AMT", voucherAmount);
        params.put("PAY_AMT", payAmountCents);
        queue.enqueue("OSDKMCA1/SDK4090070.dom", params, new AccountPayResultCallback(activity));
    }

    /**
     * Copies the payment inputs from extras into fields. onCreate calls it after initViews and
     * before applyStyles, which displays userId and totalAmount. When extras is null, only
     * sdkCert, serialNo and userNo are set.
     */
    final void loadIntentData() {
        sdkCert = UserInfoStore.getString(context, "pubcert");
        // 流水号
        serialNo = CommonUtils.generateRequestId(null);

        // userNo defaults to the stored login value. Only the card_recharge, search_money,
        // swipcard_bind and payAgain actions replace it from extras.
        userNo = UserInfoStore.getString(context, "USRNO");
        if (extras != null) {
            cardAction = extras.getString("cardAction");
            // cardAction must be present in extras, because equals is called on it.
            if (cardAction.equals("card_recharge") || cardAction.equals("search_money")
                    || cardAction.equals("swipcard_bind") || cardAction.equals("payAgain")) {
                userNo = extras.getString("USRNO");
            }
            userId = extras.getString("USRID");
            charset = extras.getString("char_set");
            merchantCert = extras.getString("merchant_cert");
            payType = extras.getString("PAYTYPE");
            totalAmount = extras.getDouble("total_amount");// 支付金额
            // The double is wrapped in a BigDecimal and rounded to two places with
            // ROUND_HALF_DOWN; for example, 10.5 gives a roundedAmount of 10.50.
            totalDecimal = new BigDecimal(totalAmount);
            roundedAmount = totalDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);

            signData = extras.getString("sign_data");
            signType = extras.getString("sign_type");
            reqData = extras.getString("req_data");
            // 再次支付
            if (cardAction.equals("payAgain")) {
                // For payAgain, the order identifiers are read too. The amount is read again from
                // the same total_amount key into payAgainAmount, and roundedAmount is recomputed
                // from it.
                userNo = extras.getString("USRNO");
                orderNo = extras.getString("ORDNO");
                creDate = extras.getString("CREDT");
                payAgainAmount = extras.getDouble("total_amount");// 支付金额
                merchantOrderNo = extras.getString("MERORDNO");
                totalDecimal = new BigDecimal(payAgainAmount);
                roundedAmount = totalDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
            }
            bonusStr = extras.getString("BON_STR");
            bonusTotalAmt = extras.getString("BON_TOT_AMT");
            voucherStr = extras.getString("VCH_STR");
            voucherTotalAmt = extras.getString("VCH_TOT_AMT");
            // A non-empty PAY_AMT extra takes priority. Otherwise payAmount is roundedAmount as
            // text, so a total_amount of 10.5 gives "10.50".
            payAmountText = extras.getString("PAY_AMT");
            // 未传入PAY_AMT时使用支付金额
            if (!"".equals(payAmountText) && payAmountText != null) {
                payAmount = payAmountText;
            } else {
                payAmount = roundedAmount + "";
            }
        }
    }

    /**
     * 加载界面数据
     */
    final void applyStyles() {
        // Needs initViews and loadIntentData to have run first. The amount shown is the raw
        // double, so 10.5 displays as "10.5", not the rounded "10.50".
        accountNameView.setText(userId);
        payMoneyView.setText(String.valueOf(totalAmount));
        // 背景
        Drawable bgDrawable = DrawableLoader.loadDrawable(context, "new_design.bin", 4878);
        findViewById(R.id.i_account_logo).setBackground(bgDrawable);

        // state_pressed
        Drawable normalImage = DrawableLoader.loadDrawable(context, "new_design.bin", 42616);
        Drawable pressedImage = DrawableLoader.loadDrawable(context, "new_design.bin", 43783);
        // The pressed state is added before the empty state set. The first matching entry wins and
        // the empty set matches every state, so the reverse order would never show the pressed
        // image.
        StateListDrawable finalDrawable = new StateListDrawable();
        finalDrawable.addState(new int[]{android.R.attr.state_pressed},pressedImage);
        finalDrawable.addState(new int[]{},normalImage);
        backButton.setBackground(finalDrawable);

        // The commit button uses the same normal image as the back button and differs only in its
        // pressed image.
        normalImage = DrawableLoader.loadDrawable(context, "new_design.bin", 42616);
        pressedImage = DrawableLoader.loadDrawable(context, "new_design.bin", 42212);
        finalDrawable = new StateListDrawable();
        finalDrawable.addState(new int[]{android.R.attr.state_pressed},pressedImage);
        finalDrawable.addState(new int[]{},normalImage);
        commitButton.setBackground(finalDrawable);

        @SuppressWarnings("deprecation")
        Drawable pwdInputBg = StateDrawables.createCheckableDrawable(context);
        pwdInput.setBackground(pwdInputBg);

    }

    /**
     * 显示找回支付密码提示框
     */
    static void showFindPayPwdDialog(AccountPayActivity activity, String title) {
        // Builds a PopupWindow that is MATCH_PARENT in both directions, with content that is
        // MATCH_PARENT wide, WRAP_CONTENT high and has 20 px side margins. The given title goes
        // into the shared dialogTitle field.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_find_pay_pwd, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        view.setLayoutParams(layoutParams);
        PopupWindow window = new PopupWindow(view, -1, -1);
        view.setBackgroundDrawable(new ColorDrawable(-1342177280));
        activity.dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        activity.dialogTitle.setText(title);
        // Cancel clears the PIN input and refocuses it; confirm starts password recovery through
        // FindPayPwdListener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new CancelPwdInputListener(activity, window));
        view.findViewById(R.id.tv_sure).setOnClickListener(new FindPayPwdListener(activity, window));
        window.showAtLocation((View) view.findViewById(R.id.tv_cancel), Gravity.CENTER, 0, 0);
        window.setOutsideTouchable(false);
    }

    /**
     * Shows the progress dialog and requests the account state with no parameters;
     * AccountPayLoginCallback handles the reply.
     */
    static void requestAccountState(AccountPayActivity activity) {
        activity.dialog.show();
        HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null, new AccountPayLoginCallback(activity));
    }

    /**
     * 显示放弃付款提示框
     */
    static void showAbandonPayDialog(AccountPayActivity activity) {
        // Built like showFindPayPwdDialog, but with the dialog_tip layout and 30 px margins.
        // Confirm returns RESULT_FAILED through AbandonPaymentListener; cancel only closes the
        // popup.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = 30;
        layoutParams.rightMargin = 30;
        view.setLayoutParams(layoutParams);
        PopupWindow window = new PopupWindow(view, -1, -1);
        view.setBackgroundDrawable(new ColorDrawable(-1342177280));
        activity.dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        activity.dialogTitle.setText("是否放弃付款？");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new DismissPopupListener(activity, window));
        view.findViewById(R.id.tv_sure).setOnClickListener(new AbandonPaymentListener(activity));
        window.showAtLocation((View) view.findViewById(R.id.tv_cancel), Gravity.CENTER, 0, 0);
        window.setOutsideTouchable(false);
    }

    /**
     * 显示网络错误提示框
     */
    static void showNetworkErrorDialog(AccountPayActivity activity) {
        // Reuses the dialog_tip layout with both button labels replaced. Cancel only closes the
        // popup, and AccountPayPopupDismissListener handles confirm.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = 30;
        layoutParams.rightMargin = 30;
        view.setLayoutParams(layoutParams);
        PopupWindow window = new PopupWindow(view, -1, -1);
        view.setBackgroundDrawable(new ColorDrawable(-1342177280));
        activity.dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        activity.dialogTitle.setText("网络不给力，请检查当前网络");
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_sure)).setText("重新连接");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new DismissNetworkDialogListener(activity, window));
        view.findViewById(R.id.tv_sure).setOnClickListener(new AccountPayPopupDismissListener(activity, window));
        window.showAtLocation((View) view.findViewById(R.id.tv_cancel), Gravity.CENTER, 0, 0);
        window.setOutsideTouchable(false);
    }

    /**
     * 支付时将密码发送服务器
     */
    protected final void submitPayPassword() {
        Map<String, String> params = new HashMap<String, String>();
        // The encrypted PIN content is kept in encryptedPayPwd and sent as PAYPSW with the user
        // identifiers; AccountPayPaymentCallback handles the response.
        encryptedPayPwd = pwdInput.getPinContent(pinText + "000");
        HttpTaskQueue queue = HttpTaskQueue.getInstance();
        params.put("USRID", userId);
        params.put("USRNO", userNo);
        params.put("REG_EMAIL", "");
        params.put("PAYPSW", encryptedPayPwd);
        queue.enqueue("OSDKMCA1/SDK4090010.dom",
                params, new AccountPayPaymentCallback(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FAILED is passed back unchanged. finish only schedules the close, so the checks
        // below still run in the same call.
        if (MixPayMainActivity.RESULT_FAILED == resultCode) {   // 如果要是返回接收到的数据
            setResult(MixPayMainActivity.RESULT_FAILED, data);
            finish();
        }
        // For RESULT_CHANGE_ACCOUNT, the decision comes from this activity's own change_account
        // extra, which must be present. Only "00" forwards the result; any other value finishes
        // without setting one.
        if (MixPayMainActivity.RESULT_CHANGE_ACCOUNT == resultCode) {  // 如果要是返回接收到的数据
            String changeAccount = extras.getString("change_account");
            if (changeAccount.equals("00")) {
                data.putExtra("change_account", "00");
                setResult(MixPayMainActivity.RESULT_CHANGE_ACCOUNT, data);
            }
            finish();
        }

        // Request 31 is the login that onCreate starts. Result 32 carries the logged-in user's
        // data, which is copied into extras before handler message 3.
        if (31 == requestCode) {
            if (32 == resultCode) {
                Bundle bundle = data.getExtras();
                String username = bundle.getString("USRCNM");
                String amount = bundle.getString("DRW_BAL");
                String usrId = bundle.getString("USRID");
                String serTime = bundle.getString("SERTM");
                String relFlagValue = bundle.getString("RELFLG");
                String payPwd = bundle.getString("PAYPWD");

                extras.putString("USRCNM", username);
                extras.putString("DRW_BAL", amount);
                extras.putString("USRID", usrId);
                extras.putString("SERTM", serTime);
                extras.putString("RELFLG", relFlagValue);
                extras.putString("PAYPWD", payPwd);
                extras.putString("select_pay_type", selectPayType);
                // Merchant values held under charset, req_cert and req_sign are copied to the
                // char_set, merchant_cert and sign_data keys that loadIntentData reads; sign_type
                // and req_data are written back under their own keys.
                String reqCharset = extras.getString("charset");// 字符集
                extras.putString("char_set", reqCharset);
                String reqCert = extras.getString("req_cert");// 获取证书
                extras.putString("merchant_cert", reqCert);
                String reqSign = extras.getString("req_sign");// 获取签名
                extras.putString("sign_data", reqSign);
                String reqSignType = extras.getString("sign_type");// 获取签名类型
                extras.putString("sign_type", reqSignType);
                String payTypeValue = "3";// 支付类型
                extras.putString("PAYTYPE", payTypeValue);
                String reqDataValue = extras.getString("req_data");// 支付报文
                extras.putString("req_data", reqDataValue);
                // total_amount in the req_data JSON must be a string value, because it is cast to
                // String before Double.valueOf; "10.50" is stored as the double 10.5.
                Map<?, ?> reqMap = JsonUtil.parseStringMap(extras.getString("req_data"));
                double totalAmountValue = Double.valueOf((String) reqMap.get("total_amount"));
                extras.putDouble("total_amount", totalAmountValue);
                // The new USRNO and USRID are saved, so a later onCreate finds a tempUserId and
                // takes the logged-in branch.
                UserInfoStore.putValue(context, "USRNO", data.getExtras().getString("USRNO"));
                UserInfoStore.putValue(context, "tempUserId", data.getExtras().getString("USRID"));
                // Sent last, after extras and the stored values are updated, so AccountPayHandler
                // sees the new data.
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside this dialog-styled window do not finish it.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.input_tfaccount_dialog);
        ActivityStack.activities.add(this);
        selectPayType = extras.getString("select_pay_type");// 获取支付类型
        relFlag = extras.getString("RELFLG");
        // With no select_pay_type extra, nothing is initialised here.
        if (selectPayType != null) {
            if ("00".equals(selectPayType)) {// 账户支付
                extras.putString("cardAction", "account_pay");
                tempUserId = UserInfoStore.getString(context,
                        "tempUserId");
                // 判断是否是登录用户
                boolean isLoginOrNot = (tempUserId == null || "".equals(tempUserId)) ? false
                        : true;
                // A missing or empty stored tempUserId counts as not logged in, and LoginActivity
                // starts with request code 31 for onActivityResult to handle.
                if (!isLoginOrNot) { // 尚未登录
                    startActivityWithExtra(LoginActivity.class, null, extras,31);
                } else {// 已登录，获取账户数据
                    // For a logged-in user, the progress dialog is shown and the balance query is
                    // sent with the stored user id and number; BalanceResponseHandler handles the
                    // reply.
                    dialog.show();
                    userId = UserInfoStore.getString(context,
                            "tempUserId");// 获取USERID
                    userNo = UserInfoStore.getString(context,
                            "USRNO");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("USRID", userId);
                    params.put("USRNO", userNo);
                    params.put("REG_EMAIL", "");
                    HttpTaskQueue.getInstance().enqueue(
                            "OAPPMCA1/APP4080630.dom", params,
                            new BalanceResponseHandler(this));
                }
            } else {
                // The order matters: applyStyles uses the views from initViews and the values from
                // loadIntentData.
                initViews();
                loadIntentData();
                applyStyles();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog shown by onCreate or requestAccountState along with the
        // activity.
        dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys return false and are marked unhandled.
        boolean bool = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The RESULT_FAILED result with status accountBack is set on every back press, so
                // whichever press finishes the activity reports it.
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("status", "accountBack");
                data.putExtras(bundle);
                setResult(MixPayMainActivity.RESULT_FAILED, data);
                // The first press arms exit and shows a toast; a press while exitArmed is still
                // true finishes. Because the flag is static, a state armed by another instance
                // also counts.
                if (!exitArmed) {
                    exitArmed = true;
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    new Timer().schedule(new ResetFlagTask(this), 2000);
                } else {
                    finish();
                }
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so that changes written to extras while another activity was on
        // top, such as in onActivityResult, are picked up.
        selectPayType = extras.getString("select_pay_type");// 获取支付类型
    }

}
