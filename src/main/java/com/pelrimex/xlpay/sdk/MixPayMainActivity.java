/*
 * Runs the checkout screen. onCreate reads one of two launch shapes from the intent extras: a
 * prepared order, or a signed merchant request in req_data with its cert and sign. It normalises
 * either one into the extras Bundle and a two-decimal order price, then queries the stored user or
 * opens LoginActivity. The account, debit, credit and UnionPay check boxes edit a shared
 * RequestParams, which PaymentAllocator splits over the chosen sources. updateAmountViews writes
 * that split into TextViews, and later code parses those texts back by stripping the trailing "
 * 元". confirmPay validates the split and opens AccountPayActivity or QuickPayDialog, whose results
 * return through onActivityResult, where request maps are built and enqueued on HttpTaskQueue with
 * callback objects that receive this activity.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrimex.xlpay.sdk.adapter.BankCardAdapter;
import com.pelrimex.xlpay.sdk.config.AppConfig;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.data.RequestParams;
import com.pelrimex.xlpay.sdk.dialog.AccountPayActivity;
import com.pelrimex.xlpay.sdk.dialog.QuickPayDialog;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.JsonUtil;
import com.pelrimex.xlpay.sdk.util.Money;
import com.pelrimex.xlpay.sdk.util.PaymentAllocator;
import com.pelrimex.xlpay.sdk.util.RsaSigner;
import com.pelrimex.xlpay.sdk.util.StateDrawables;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint({"DefaultLocale", "NewApi"})
public class MixPayMainActivity extends BaseActivity {
  // Assigned in onCreate to the most recently created checkout, so helper classes and drawable
  // loading can reach the live screen as a Context.
  public static MixPayMainActivity instance;
  
  // Request and result codes shared with the child screens. onActivityResult compares several REQ_
  // values against resultCode as well as requestCode, so a child reports what happened by
  // returning one of these numbers as its result code.
  public static int REQ_CARD_INFO = 314;
  public static int REQ_BANK_CARD = 300;
  
  public static int REQ_LOGIN = 200;
  public static int REQ_UNIONPAY_RESULT = 600;
  public static int REQ_CREDIT_CARD = 355;
  public static int REQ_SMS = 354;
  public static int REQ_PASSWORD = 130;
  public static int REQ_BACK = 0;
  // Hides Activity.RESULT_OK (-1) inside this class: here RESULT_OK is 1, so a child must return 1
  // for the REQ_ACCOUNT_PAY branch to treat it as a login or account success.
  public static int RESULT_OK = 1;
  public static int REQ_LOGIN_RESULT = 2;
  public static int REQ_ACCOUNT_PAY = 10;
  public static int REQ_SHARE = 11;
  public static int REQ_SHARING = 22;
  public static int REQ_RESET = 30;
  // RESULT_SUCCESS has the same value 30 as REQ_RESET, and RESULT_FAILED (22) equals REQ_SHARING,
  // so a code of 30 or 22 matches both names in every comparison.
  public static int RESULT_SUCCESS = 30;
  public static int REQ_CHECK_CARD = 350;
  public static int REQ_BANK_CARD_ADD = 331;
  // REQ_ADD_CREDIT and REQ_CREDIT_CARD share the value 355.
  public static int REQ_ADD_CREDIT = 355;
  public static int REQ_DEBIT_ADD = 333;
  public static int RESULT_CANCEL = 33;
  public static int RESULT_FAILED = 22;
  public static int REQ_RED_PACKET = 123;
  public static int REQ_PAY_SUBMIT = 320;
  public static int REQ_QUICK_PAY_DIALOG = 321;
  public static int REQ_BANK_LOGO = 340;
  public static int RESULT_CARD_SELECTED = 341;
  public static int REQ_CREDIT_QUICK = 342;
  public static int REQ_DEBIT_BANK = 343;
  public static int REQUEST_PAY_RESULT = 344;
  public static int payRequestCode = 345;
  public static int PAY_CANCEL_RESULT = 346;
  public static int RESULT_CHANGE_ACCOUNT = 347;
  public static int findPwdRequestCode = 16;
  
  static Map bankCardCache = new HashMap<>();
  static Map cardInfoCache = new HashMap<>();

  // Amount TextViews always hold a number with two decimals followed by " 元". calculateTotalPay,
  // updateAmountViews and the submit code strip the last two characters to parse them, so writing
  // any other text format into these views breaks that parsing.
  TextView payMoneyText;
  TextView accountMoneyPay;
  TextView quickDebitButton;
  TextView quickCreditButton;
  TextView quickMoneyText;

  private ImageView backButton;
  String userId;
	private String productDesc;
	private String tempUserId;
  String userName;
  String accountMoney;
	private String backStatus;
  String reqData;
	String userNo;
	String cardAction;
	String reqCert;
	String reqSign;
	String signType;
  // Withdrawable balance parsed from DRW_BAL when login or account payment returns.
  double accountBalance;
  TextView debitCardText;
  TextView creditCardText;
  String merchantCert;
	private String creDate;
	private String orderNo;
  String merchantOrderNo;
	private String orderAmount;
  String requestId;
  String paidTotal;
  String relFlag;
	private String creTime;
	private String bonusStr;
	private String bonusLimit;
	private String voucherStr;
  double bonusTotalAmt;
  double voucherTotalAmt;
  // Stays true until a card is bound through the REQ_BANK_CARD_ADD or REQ_DEBIT_ADD result; while
  // it is true, confirmPay refuses card quick pay with a toast.
  Boolean bindBankRequired = true;
  // Holds which payment sources are in use and their amounts. Its Boolean flags can be null until
  // initDefaultAmounts or a setter fills them, and confirmPay and the submit code unbox them
  // directly.
  RequestParams requestParams = new RequestParams();
  int firstPosition = -1;

  int secondPosition = -1;

  int counter = 0;
  boolean firstFlag = false;
  boolean secondFlag = false;
  BankCardAdapter debitCardList;
  BankCardAdapter creditCardList;
  ListView listViewDebit;
  ListView listViewCredit;
  View debitCardView;
  View creditCardView;
  double totalAmount;
  // Set only on the signed-request launch path; for a prepared order it stays null and is sent as
  // such.
  String charset;
	private String mercId;
	// Order total formatted to two decimals in onCreate; queryVoucherBalance converts it to fen
	// and requires it to be set.
	String orderPrice;
  private String cardExpireDate;
	String bankCardNo;
	private String cvn2;
  private String bankPhone;
  private String cardHolder;
  private String idNo;
  // Password field driven by the plugin keyboard; it is configured in onCreate and released with
  // destroy() in onDestroy.
  CEditText payPwdInput;
  private Button sureButton;
  LinearLayout addBankLayout;
  LinearLayout addCreditLayout;
  String bankNo;
  String cardType;
  // Promotion fields for the quick-pay submit; the Fen amounts are whole-number strings in fen,
  // computed from the yuan totals kept in extras.
  private String bonusStrToSend;
  private String voucherStrToSend;
  private String bonusAmtFen;
  private String voucherAmtFen;
  CheckBox accountCheck;
  CheckBox quickDebitCheck;
  CheckBox quickCreditCheck;
  LinearLayout payPwdLayout;
  private LinearLayout rootLayout;
  private ImageView cleanPayPwdIcon;
  String agrNo;
  String unionpayTn;
  // Set by startUnionpay before the external payment starts; once true, the next onActivityResult
  // ends this activity with RESULT_FAILED and the returned pay_result as status.
  boolean payFinished;
  private ImageView accountIcon;
  private ImageView unionpayBg;
  private TextView unionpayButton;
  private EditText codeInput;
  private LinearLayout unionpayLayout;
	LinearLayout debitLayout;
  LinearLayout creditLayout;
  private TextView quickMoneyDebit;
  TextView quickMoneyCredit;
  private TextView findPayPwdButton;
  private TableRow accountRow;
  private TableRow quickPayRow;
  private LinearLayout creditPayLayout;
  private RelativeLayout debitClickLayout;
  private RelativeLayout creditClickLayout;
  CheckBox unionpayCheck;
  TextView currentAccountMoney;
  // perData, perCert and perSign are filled by buildSignedRequest and sent together with the
  // REQ_PAY_SUBMIT request.
  private String perData;
  private String perCert;
  private String perSign;
  TextView accountToast;
  String firstNote;
  String secondNote;
  String reduceStr;
	private String voucherUseFlag;
  TextView minusMoney;
  String quickPayAmount;
  String cardNoLast;
  String promotionAmount;
  String promotionFlag;
  boolean balancePaySelected;
  boolean exclusivePaySelected;
	private String payPwd;
	public String rsaPublicKey = AppConfig.rsaPublicKey;
  public String codeAlphabet = AppConfig.codeAlphabet;

  // The handler subclasses receive this activity and so keep a reference to it for as long as they
  // live; the HandlerLeak lint warning is suppressed for that reason.
  @SuppressLint("HandlerLeak")
  Handler mainHandler = new MixPayHandler(this);

  // Validates that the selected amounts match the order price, then starts the matching payment flow.
  void confirmPay() {
    // The order price stored as finalOrderPrice must equal the sum shown for account, credit and
    // debit; calculateTotalPay returns that sum as a string, which is parsed back to a double for
    // the comparison. For example, an order of 100.0 with account 60.00 and debit 40.00 passes the
    // check.
    if (extras.getDouble("finalOrderPrice") == Double.valueOf(calculateTotalPay()).doubleValue()) {
      // No payment source is selected at all.
      if (!requestParams.isBonusUsed() && !requestParams.isVoucherUsed() && !requestParams.isDebitUsed()
          && !requestParams.isAccountUsed() && !requestParams.isCreditUsed()) {
        showToast(R.string.checkstand_tip2);
      } else if ((!requestParams.isBonusUsed() && !requestParams.isVoucherUsed() || !requestParams.isCreditUsed())
          && !requestParams.isCreditUsed()
          && (!requestParams.isBonusUsed() && !requestParams.isVoucherUsed() || !requestParams.isAccountUsed()
              || !requestParams.isCreditUsed())
          && (!requestParams.isAccountUsed() || !requestParams.isCreditUsed())) {
        // Same reduction as above: the branch is taken exactly when debit quick pay is not in use.
        if ((!requestParams.isBonusUsed() && !requestParams.isVoucherUsed() || !requestParams.isDebitUsed())
            && !requestParams.isDebitUsed()
            && (!requestParams.isBonusUsed() && !requestParams.isVoucherUsed() || !requestParams.isAccountUsed()
                || !requestParams.isDebitUsed())
            && (!requestParams.isAccountUsed() || !requestParams.isDebitUsed())) {
          // Reduces to "account not in use"; the else branch below handles every selection that
          // includes the account.
          if (!requestParams.isAccountUsed()
              && (!requestParams.isAccountUsed() || !requestParams.isBonusUsed() && !requestParams.isVoucherUsed())) {
            // Promotions alone, with no account or card, are accepted only when they cover the
            // whole order.
            if ((requestParams.isBonusUsed() || requestParams.isVoucherUsed()) && !requestParams.isAccountUsed()
                && !requestParams.isCreditUsed() && !requestParams.isDebitUsed()) {
              // The remaining-to-pay text must be exactly "0.00 元"; the account flow then runs
              // with PAY_AMT "0.00".
              if ("0.00 元".equals(payMoneyText.getText().toString())) {
                extras.putString("PAY_AMT", "0.00");
                payWithAccount();
              } else {
                showToast(R.string.checkstand_tip);
              }
            }
          } else {
            String payText = payMoneyText.getText().toString();
            // PAY_AMT is the remaining amount without the unit, for example "35.50 元" becomes
            // "35.50".
            extras.putString("PAY_AMT", payText.substring(0, payText.length() - 2));
            payWithAccount();
          }
        } else if (bindBankRequired) {
          showToast("请先绑定银行卡");
        } else {
          // cardAction picks the mode passed to QuickPayDialog: payAgain stays payAgain,
          // sharing_pay becomes quick_sharing, anything else becomes quick_pay. cardAction is
          // never null here, because onCreate replaces a missing value with noAction.
          if (cardAction.equals("payAgain")) {
            extras.putString("cardAction", "payAgain");
          } else if (cardAction.equals("sharing_pay")) {
            extras.putString("cardAction", "quick_sharing");
          } else {
            extras.putString("cardAction", "quick_pay");
          }
          startActivityWithExtra(QuickPayDialog.class, null, extras, REQ_QUICK_PAY_DIALOG);
        }
      } else if (bindBankRequired) {
        showToast("请先选择要支付的银行卡");
      } else {
        if (cardAction.equals("payAgain")) {
          extras.putString("cardAction", "payAgain");
        } else if (cardAction.equals("sharing_pay")) {
          extras.putString("cardAction", "quick_sharing");
        } else {
          extras.putString("cardAction", "quick_pay");
        }
        startActivityWithExtra(QuickPayDialog.class, null, extras, REQ_QUICK_PAY_DIALOG);
      }
    } else {
      // Selected amounts do not add up to the order price.
      showToast(R.string.checkstand_balacne_tip);
    }
  }

  // Writes the account, debit and credit shares chosen by PaymentAllocator into their TextViews.
  // It then derives the still-to-pay text from quickPayAmount and the quick-pay total from the two
  // card texts it has just written.
  void updateAmountViews(RequestParams requestParams) {
    accountMoneyPay.setText(
        String.valueOf(new DecimalFormat("0.00").format(Double.valueOf(requestParams.getAccountPayAmount())))
            + " 元");
    quickMoneyDebit.setText(
        String.valueOf(new DecimalFormat("0.00").format(Double.valueOf(requestParams.getDebitPayAmount())))
            + " 元");
    quickMoneyCredit.setText(
        String.valueOf(new DecimalFormat("0.00").format(Double.valueOf(requestParams.getCreditPayAmount())))
            + " 元");
    // Amount texts end with " 元"; the last two characters are cut off before parsing.
    String payText = String.valueOf(quickPayAmount) + " 元";
    Money payAmount;
    // payText always ends with " 元" here, so the first branch runs and parses the number in front
    // of the unit.
    if (!"".equals(payText) && payText != null) {
      payAmount = new Money(payText.substring(0, payText.length() - 2));
    } else {
      payAmount = new Money("0");
    }
    // Subtracting Money("0") leaves the value unchanged, and the result is reformatted to two
    // decimals; for example, quickPayAmount "12.5" is shown as "12.50 元".
    StringBuilder amountText = new StringBuilder(String.valueOf(new DecimalFormat("0.00")
        .format(Double.valueOf(payAmount.subtract(new Money[]{new Money("0")}).toString())))).append(" 元");
    payMoneyText.setText(amountText.toString());
    // The quick-pay total is parsed back from the credit and debit texts set above; for example,
    // 30.00 元 and 20.00 元 give 50.00 元.
    Double quickTotal = Double.valueOf(Double.parseDouble(quickMoneyCredit
        .getText().toString()
        .substring(0, quickMoneyCredit.getText().toString().length() - 2))
        + Double.parseDouble(quickMoneyDebit.getText().toString().substring(0,
            quickMoneyDebit.getText().toString().length() - 2)));
    amountText = new StringBuilder(String.valueOf(new DecimalFormat("0.00")
        .format(quickTotal))).append(" 元");
    quickMoneyText.setText(amountText.toString());
  }

  @SuppressLint("HandlerLeak")
  Handler payHandler = new MixPayMainHandler(this);

    // For each true argument, one usage flag is set to false when it is still null, so later
    // unboxing in confirmPay and onActivityResult does not throw. A flag that already holds a
    // value is left untouched.
    static void initDefaultAmounts(RequestParams requestParams, Boolean useBonus,
            Boolean useVoucher, Boolean useAccount, Boolean useDebitCard,
            Boolean useCreditCard) {
        if (useBonus && ("".equals(requestParams.isVoucherUsed()) || requestParams.isVoucherUsed() == null)) {
      requestParams.setVoucherUsed(Boolean.valueOf(false));
    }
    if (useVoucher && ("".equals(requestParams.isBonusUsed()) || requestParams.isBonusUsed() == null)) {
      requestParams.setBonusUsed(Boolean.valueOf(false));
    }
    if (useAccount && ("".equals(requestParams.isAccountUsed()) || requestParams.isAccountUsed() == null)) {
      requestParams.setAccountUsed(Boolean.valueOf(false));
    }
    if (useDebitCard && ("".equals(requestParams.isDebitUsed()) || requestParams.isDebitUsed() == null)) {
      requestParams.setDebitUsed(Boolean.valueOf(false));
    }
    if (useCreditCard && ("".equals(requestParams.isCreditUsed()) || requestParams.isCreditUsed() == null)) {
      requestParams.setCreditUsed(Boolean.valueOf(false));
    }
  }

  // Re-reads the user id saved by login or onCreate and asks the server for the account state. The
  // tag is passed into ResponseCallbackImpl together with this activity, and the progress dialog
  // is shown before the request is queued.
  void queryAccountStatus(String tag) {
    dialog.show();
    userId = UserInfoStore.getString(context, "tempUserId");
    Map<String, String> params = new HashMap<String, String>();
    params.put("USRNO", userNo);
    params.put("USRID", userId);
    params.put("REG_EMAIL", "");
    HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090152.dom", params,
        new ResponseCallbackImpl(this, tag));
  }

    // Sets selected amount fields to "0" before PaymentAllocator.allocate recomputes the split; a
    // false argument leaves its field as it is.
    static void clearAmounts(RequestParams requestParams, Boolean clearAccount,
            Boolean clearVoucher, Boolean clearBonus, Boolean clearDebit,
            Boolean clearCredit) {
        if (clearAccount) {
      requestParams.setVoucherAmount("0");
    }
    if (clearVoucher) {
      requestParams.setBonusAmount("0");
    }
    if (clearBonus) {
      requestParams.setAccountAmount("0");
    }
    if (clearDebit) {
      requestParams.setDebitAmount("0");
    }
    if (clearCredit) {
      requestParams.setCreditAmount("0");
    }
  }

  // Fills extras for AccountPayActivity with PAYTYPE "3", the user id, the formatted balance and a
  // mode derived from cardAction: payAgain is kept, sharing_pay becomes account_sharing, and
  // anything else becomes account_pay. The child's result returns under REQ_ACCOUNT_PAY.
  final void payWithAccount() {
    extras.putString("PAYTYPE", "3");
    extras.putString("USRID", userId);
    extras.putString("accountMoney", accountMoney);
    if (cardAction.equals("payAgain")) {
      extras.putString("cardAction", "payAgain");
    } else if (cardAction.equals("sharing_pay")) {
      extras.putString("cardAction", "account_sharing");
    } else {
      extras.putString("cardAction", "account_pay");
    }
    extras.putString("terminal_action", "01");
    startActivityWithExtra(AccountPayActivity.class, null, extras,
        REQ_ACCOUNT_PAY);
  }

  // Also caches the stored id in tempUserId. A missing or empty id means no logged-in user, which
  // makes onCreate open LoginActivity instead of querying user info.
  private boolean hasTempUserId() {
    tempUserId = UserInfoStore.getString(context, "tempUserId");
    return tempUserId != null && !"".equals(tempUserId);
  }

  // Called from onCreate when a user id is already stored; it refreshes userId and userNo from
  // UserInfoStore before sending them, and PayQueryCallback handles the reply.
  private void queryUserInfo() {
    dialog.show();
    userId = UserInfoStore.getString(context, "tempUserId");
    userNo = UserInfoStore.getString(context, "USRNO");
    Map<String, String> params = new HashMap<String, String>();
    params.put("USRID", userId);
    params.put("USRNO", userNo);
    params.put("REG_EMAIL", "");
    HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080630.dom", params,
        new PayQueryCallback(this));
  }

  // Sums the account text (only while its box is checked), the credit text and the debit text,
  // each parsed after stripping " 元". For example, a checked account "20.00 元", credit "0.00 元"
  // and debit "80.00 元" give 100.00, returned as Money's string form.
  final String calculateTotalPay() {
    String selected;
    if (accountCheck.isChecked()) {
      selected = accountMoneyPay.getText().toString();
    } else {
      selected = "0.00 元";
    }
    String creditMoney = quickMoneyCredit.getText().toString();
    String debitMoney = quickMoneyDebit.getText().toString();
    Money accountAmount = !"".equals(selected) && selected != null
        ? new Money(selected.substring(0, selected.length() - 2)) : new Money("0");
    Money creditAmount = !"".equals(creditMoney) && creditMoney != null
        ? new Money(creditMoney.substring(0, creditMoney.length() - 2)) : new Money("0");
    Money debitAmount = !"".equals(debitMoney) && debitMoney != null
        ? new Money(debitMoney.substring(0, debitMoney.length() - 2)) : new Money("0");
    return new Money("0").add(new Money[]{accountAmount, creditAmount, debitAmount}).toString();
  }

  // Builds the PER_DATA JSON for the REQ_PAY_SUBMIT request and signs it with RsaSigner, using the
  // keystore at AppConfig.keystorePath and userNo; the results are stored in perSign and perCert.
  // Amounts go from yuan to fen, for example bonusTotalAmt 5.2 becomes "520". If anything throws,
  // the stack trace is printed and fields not yet assigned keep their earlier values.
  private void buildSignedRequest() {
    try {
      if ("".equals(bonusStr) || bonusStr == null) {
        bonusStr = "";
      }
      if ("".equals(voucherStr) || voucherStr == null) {
        voucherStr = "";
      }
      String payAmount = extras.getString("PAY_AMT");
      // Without a PAY_AMT left by confirmPay, the full order total is used.
      if ("".equals(payAmount) || payAmount == null) {
        payAmount = CommonUtils.formatDecimal(totalAmount, 2);
      }
      String bonusFen = CommonUtils.formatDecimal(bonusTotalAmt * 100.0d, 0);
      String voucherFen = CommonUtils.formatDecimal(voucherTotalAmt * 100.0d, 0);
      String payFen = CommonUtils.formatDecimal(
          CommonUtils.toDouble(payAmount) * 100.0d, 0);
      GsonBuilder builder = new GsonBuilder();
      // Exclusion by @Expose applies to object fields; a Map is serialised entry by entry, so all
      // keys below reach the JSON.
      builder.excludeFieldsWithoutExposeAnnotation();
      Gson gson = builder.create();
      // LinkedHashMap keeps insertion order, so the JSON text, and therefore the signed bytes,
      // always list the keys in this order.
      Map<String, Object> map = new LinkedHashMap<String, Object>();
      map.put("TOKEN", AppState.getInstance().getSessionId());
      map.put("BON_TOT_AMT", bonusFen);
      StringBuilder sb = new StringBuilder();
      sb.append(voucherFen);
      map.put("VCH_TOT_AMT", sb.toString());
      map.put("BON_STR", bonusStr);
      map.put("VCH_STR", voucherStr);
      map.put("REDUCE_STR",
          CommonUtils.toSafeString(extras.getString("PrdProperty")));
      map.put("PAY_AMT", payFen);
      perData = gson.toJson(map);
      Map<String, String> signResult = RsaSigner.signData(perData,
          AppConfig.keystorePath, "www.checkout.example", userNo);
      perSign = signResult.get("sign_data");
      perCert = signResult.get("pub_cert");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Asks the server for promotions usable on this order. TXNAMT is the order price in fen, rounded
  // HALF_DOWN from the double product; for example "12.35" times 100 is just under 1235 and rounds
  // to 1235. voucher_use_flag defaults to "00" when it is missing, and PromotionQueryCallback
  // handles the reply.
  final void queryVoucherBalance() {
    dialog.show();
    HttpTaskQueue queue = HttpTaskQueue.getInstance();
    String txnamt = new BigDecimal(Double.parseDouble(orderPrice) * 100.0d)
        .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
    Map<String, String> params = new HashMap<String, String>();
    params.put("USRID", userId);
    params.put("USRNO", userNo);
    voucherUseFlag = extras.getString("voucher_use_flag");
    if ("".equals(voucherUseFlag) || voucherUseFlag == null) {
      voucherUseFlag = "00";
    }
    params.put("USEFLAG", voucherUseFlag);
    params.put("MERCID", extras.getString("partner_id"));
    params.put("TXNAMT", txnamt);
    queue.enqueue("OSDKMCA1/SDK4090270.dom", params,
        new PromotionQueryCallback(this));
  }

  // Attaches one listener per payment check box, each holding quickPayAmount as a Double.
  // quickPayAmount must be set before this call, since Double.valueOf throws on null.
  void bindPayOptionListeners() {
    Double payAmount = Double.valueOf(quickPayAmount);
    quickDebitCheck.requestFocus();
    accountCheck.setOnCheckedChangeListener(new BalancePayCheckListener(this, payAmount));
    quickDebitCheck.setOnCheckedChangeListener(new PromoPayCheckListener(this, payAmount));
    quickCreditCheck.setOnCheckedChangeListener(new QuickPayCheckListener(this, payAmount));
    unionpayCheck.setOnCheckedChangeListener(new ExclusivePayCheckListener(this));
  }

  // Sends the session token held by AppState with the user id; OrderSubmitCallback handles the
  // reply.
  void queryWithToken() {
    dialog.show();
    Map<String, String> params = new HashMap<String, String>();
    params.put("USRID", userId);
    params.put("TOKEN", AppState.getInstance().getSessionId());
    HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090281.dom", params,
        new OrderSubmitCallback(this));
  }

  // Parses reqData into a map and serialises it again with Gson before sending, so the server
  // receives Gson's rendering of the JSON rather than the caller's original string. The cert, sign
  // and sign type travel alongside it, and MixPayBankNoCallback handles the reply.
  void requestUnionpayOrder() {
    dialog.show();
    HttpTaskQueue queue = HttpTaskQueue.getInstance();
    Map<String, String> params = new HashMap<String, String>();
    params.put("charset", charset);
    Map<String, Object> reqMap = JsonUtil.parseObjectMap(reqData);
    params.put("req_data", new Gson().toJson(reqMap));
    params.put("req_cert", reqCert);
    params.put("req_sign", reqSign);
    params.put("sign_type", signType);
    queue.enqueue("OSDKMCA1/SDK4090380.dom", params,
        new MixPayBankNoCallback(this));
  }

  // Sets payFinished before the call, so the next onActivityResult closes this screen. If the call
  // throws, payFinished stays true and a toast reports the failure.
  void startUnionpay() {
    try {
      payFinished = true;
      com.unionpay.a.a(this, PayActivity.class, null, null, unionpayTn, "01");
    } catch (Exception e) {
      e.printStackTrace();
      showToast("银联启动失败");
    }
  }

  // Routes results from the child screens. The checks are independent ifs rather than else-ifs, so
  // one result can run several branches, and finish() does not stop the checks that follow it.
  // Many branches read data.getExtras() without a null check, so those children must always return
  // an Intent.
  @Override
  @SuppressLint("DefaultLocale")
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Intent it;
    super.onActivityResult(requestCode, resultCode, data);
    // A SUCCESS status from any child ends the checkout with RESULT_SUCCESS and the full extras.
    if (resultCode == RESULT_SUCCESS && data != null && "SUCCESS".equals(data.getExtras().getString("status"))) {
      extras.putString("status", "Success");
      Intent resultIntent = new Intent();
      resultIntent.putExtras(extras);
      setResult(RESULT_SUCCESS, resultIntent);
      finish();
    }
    // The login or account-payment screen returned. RESULT_OK, which is 1 in this class, carries
    // the logged-in user's data.
    if (REQ_ACCOUNT_PAY == requestCode) {
      if (RESULT_OK == resultCode) {
        // All payment choices are cleared, so the user selects again against the fresh balance.
        accountCheck.setChecked(false);
        quickDebitCheck.setChecked(false);
        quickCreditCheck.setChecked(false);
        unionpayCheck.setChecked(false);
        payPwd = data.getExtras().getString("PAYPWD");
        extras.putString("payPwd", payPwd);
        userName = data.getExtras().getString("USRCNM");
        String dRW_BAL = data.getExtras().getString("DRW_BAL");
        String sERTM = data.getExtras().getString("SERTM");
        // DRW_BAL must be numeric or parseDouble throws; it is shown with two decimals, for
        // example "1234.5" becomes "1234.50 元".
        accountBalance = Double.parseDouble(dRW_BAL);
        relFlag = data.getExtras().getString("RELFLG");
        accountMoney = new DecimalFormat("0.00").format(Double.parseDouble(dRW_BAL));
        currentAccountMoney.setText(new StringBuilder(String.valueOf(accountMoney)).append(" 元").toString());
        accountMoneyPay.setText(new StringBuilder(String.valueOf(accountMoney)).append(" 元").toString());
        // Persisted so that hasTempUserId and later requests see the logged-in user.
        UserInfoStore.putValue(context, "tempDRW_BAL", accountMoney);
        userId = data.getExtras().getString("USRID");
        userNo = UserInfoStore.getString(context, "USRNO");
        UserInfoStore.putValue(context, "tempUserId", userId);
        extras.putString("USRCNM", userName);
        extras.putString("USRID", userId);
        extras.putString("DRW_BAL", accountMoney);
        extras.putString("USRNO", UserInfoStore.getString(context, "USRNO"));
        extras.putString("SERTM", sERTM);
        extras.putString("RELFLG", relFlag);
        data.getExtras().getString("MSGLOGIN");
        // Promotions are queried only after userId and userNo are in place, because the request
        // sends both.
        queryVoucherBalance();
      }
      // REQ_BACK is 0, the same value as Activity.RESULT_CANCELED, so a child closed by the back
      // key lands here with null data. In that case, or when back is "back", the checkout reports
      // FAILED and closes.
      if (REQ_BACK == resultCode) {
        if (data != null) {
          backStatus = data.getExtras().getString("back");
          if (backStatus != null && backStatus.length() != 0 && backStatus.equals("back")) {
            it = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("status", "FAILED");
            it.putExtras(bundle);
            setResult(RESULT_FAILED, it);
            finish();
          }
        } else {
          it = new Intent();
          Bundle bundle = new Bundle();
          bundle.putString("status", "FAILED");
          it.putExtras(bundle);
          setResult(RESULT_FAILED, it);
          finish();
        }
      }
    }
    // Login was requested by another child, so LoginActivity is reopened under REQ_ACCOUNT_PAY and
    // its result lands in the branch above.
    if (REQ_LOGIN_RESULT == requestCode && RESULT_OK == resultCode) {
      startActivityWithExtra(LoginActivity.class, null, extras, REQ_ACCOUNT_PAY);
    }
    // Any failed child result is passed upward with the child's data. Only a status of "none"
    // keeps the checkout open.
    if (RESULT_FAILED == resultCode) {
      for (String key : data.getExtras().keySet()) {
        String.valueOf(data.getExtras().get(key));
      }
      String status_str = data.getExtras().getString("status");
      if (status_str == null || !status_str.equals("none")) {
        setResult(RESULT_FAILED, data);
        cardAction.equals("payAgain");
        finish();
      }
    }
    if (REQ_RED_PACKET == resultCode) {
      // The come extra separates a bonus selection (red_packet) from a voucher selection; any
      // other value is treated as a voucher.
      if (data.getExtras().getString("come").equals("red_packet")) {
        bonusStr = data.getExtras().getString("BON_STR");
        // BON_TOT_AMT arrives as a double in yuan and is also copied into extras as text, where
        // the quick-pay submit later converts it to fen.
        bonusTotalAmt = data.getExtras().getDouble("BON_TOT_AMT");
        bonusLimit = data.getExtras().getString("BON_LIM");
        requestParams.setBonusAmount(String.valueOf(bonusTotalAmt));
        extras.putString("BON_STR", bonusStr);
        extras.putString("BON_TOT_AMT", String.valueOf(bonusTotalAmt));
        initDefaultAmounts(requestParams, Boolean.valueOf(true),
            Boolean.valueOf(false), Boolean.valueOf(true),
            Boolean.valueOf(true), Boolean.valueOf(true));
        // Before the split is recomputed, the account amount is set to the full balance when the
        // account is used and zeroed otherwise. The voucher amount is zeroed when vouchers are not
        // in use, and the debit and credit amounts are always zeroed.
        if (requestParams.isVoucherUsed()) {
          if (requestParams.isAccountUsed()) {
            requestParams.setAccountAmount(accountMoney);
            clearAmounts(requestParams, Boolean.valueOf(false),
                Boolean.valueOf(false), Boolean.valueOf(false),
                Boolean.valueOf(true), Boolean.valueOf(true));
          } else {
            clearAmounts(requestParams, Boolean.valueOf(false),
                Boolean.valueOf(false), Boolean.valueOf(true),
                Boolean.valueOf(true), Boolean.valueOf(true));
          }
        } else if (requestParams.isAccountUsed()) {
          requestParams.setAccountAmount(accountMoney);
          clearAmounts(requestParams, Boolean.valueOf(true),
              Boolean.valueOf(false), Boolean.valueOf(false),
              Boolean.valueOf(true), Boolean.valueOf(true));
        } else {
          clearAmounts(requestParams, Boolean.valueOf(true),
              Boolean.valueOf(false), Boolean.valueOf(true),
              Boolean.valueOf(true), Boolean.valueOf(true));
        }
        // A bonus counts as used only with a non-empty BON_STR and a non-zero total.
        if (bonusStr == null || "".equals(bonusStr) || bonusTotalAmt == 0.0d) {
          requestParams.setBonusUsed(Boolean.valueOf(false));
        } else {
          requestParams.setBonusUsed(Boolean.valueOf(true));
        }
        // The new allocation is shown; if the account box is off, its row shows the full balance
        // instead of a share.
        updateAmountViews(PaymentAllocator.allocate(requestParams));
        if (!requestParams.isAccountUsed()) {
          accountToast.setText("账户余额");
          accountMoneyPay.setText(new StringBuilder(String.valueOf(accountMoney))
              .append(" 元").toString());
        }
      } else {
        // Mirror of the bonus branch for vouchers: the bonus amount is zeroed when bonuses are not
        // in use, and VCH_TOT_AMT is read as a double in yuan.
        voucherStr = data.getExtras().getString("VCH_STR");
        voucherTotalAmt = data.getExtras().getDouble("VCH_TOT_AMT");
        extras.putString("VCH_STR", voucherStr);
        extras.putString("VCH_TOT_AMT", String.valueOf(voucherTotalAmt));
        requestParams.setVoucherAmount(String.valueOf(voucherTotalAmt));
        initDefaultAmounts(requestParams, Boolean.valueOf(false),
            Boolean.valueOf(true), Boolean.valueOf(true),
            Boolean.valueOf(true), Boolean.valueOf(true));
        if (requestParams.isBonusUsed()) {
          if (requestParams.isAccountUsed()) {
            requestParams.setAccountAmount(accountMoney);
            clearAmounts(requestParams, Boolean.valueOf(false),
                Boolean.valueOf(false), Boolean.valueOf(false),
                Boolean.valueOf(true), Boolean.valueOf(true));
          } else {
            clearAmounts(requestParams, Boolean.valueOf(false),
                Boolean.valueOf(false), Boolean.valueOf(true),
                Boolean.valueOf(true), Boolean.valueOf(true));
          }
        } else if (requestParams.isAccountUsed()) {
          requestParams.setAccountAmount(accountMoney);
          clearAmounts(requestParams, Boolean.valueOf(false),
              Boolean.valueOf(true), Boolean.valueOf(false),
              Boolean.valueOf(true), Boolean.valueOf(true));
        } else {
          clearAmounts(requestParams, Boolean.valueOf(false),
              Boolean.valueOf(true), Boolean.valueOf(true),
              Boolean.valueOf(true), Boolean.valueOf(true));
        }
        // A voucher counts as used only with a non-empty VCH_STR and a non-zero total.
        if (voucherStr == null || "".equals(voucherStr) || voucherTotalAmt == 0.0d) {
          requestParams.setVoucherUsed(Boolean.valueOf(false));
        } else {
          requestParams.setVoucherUsed(Boolean.valueOf(true));
        }
        updateAmountViews(PaymentAllocator.allocate(requestParams));
        if (!requestParams.isAccountUsed()) {
          accountToast.setText("账户余额");
          accountMoneyPay.setText(new StringBuilder(String.valueOf(accountMoney))
              .append(" 元").toString());
        }
      }
    }
    // A credit card was bound. Its details are kept for the quick-pay request, the credit box is
    // checked and flagged, and the card is shown by its last four digits, for example a number
    // ending 5678 shows 尾号（5678）. BNKNO must be present, because toUpperCase is called on it.
    if (REQ_BANK_CARD_ADD == resultCode) {
      bindBankRequired = Boolean.valueOf(false);
      agrNo = data.getExtras().getString("AGR_NO");
      bankNo = data.getExtras().getString("BNKNO").toUpperCase();
      cvn2 = data.getExtras().getString("CVN2");
      bankCardNo = data.getExtras().getString("BNKCRDNO");
      cardExpireDate = data.getExtras().getString("CRDEXPDT");
      bankPhone = data.getExtras().getString("BNKPHONE");
      cardType = data.getExtras().getString("CRDTYP");
      cardHolder = data.getExtras().getString("CRDHOLDERNM");
      idNo = data.getExtras().getString("ID_NO");
      AppState.getInstance().isActive();
      payPwdLayout.setVisibility(View.GONE);
      quickCreditCheck.setChecked(true);
      requestParams.setCreditUsed(Boolean.valueOf(true));
      quickMoneyText.setVisibility(View.VISIBLE);
      quickCreditCheck.setVisibility(View.VISIBLE);
      creditLayout.setVisibility(View.GONE);
      String tail = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
      creditCardText.setText("尾号（" + tail + "）");
    }
    // Debit counterpart of the branch above; no CVN2 or expiry date is read for a debit card.
    if (REQ_DEBIT_ADD == resultCode) {
      bindBankRequired = Boolean.valueOf(false);
      agrNo = data.getExtras().getString("AGR_NO");
      bankNo = data.getExtras().getString("BNKNO").toUpperCase();
      bankCardNo = data.getExtras().getString("BNKCRDNO");
      bankPhone = data.getExtras().getString("BNKPHONE");
      cardType = data.getExtras().getString("CRDTYP");
      cardHolder = data.getExtras().getString("CRDHOLDERNM");
      idNo = data.getExtras().getString("ID_NO");
      AppState.getInstance().isActive();
      payPwdLayout.setVisibility(View.GONE);
      quickDebitCheck.setChecked(true);
      requestParams.setDebitUsed(Boolean.valueOf(true));
      quickMoneyText.setVisibility(View.VISIBLE);
      quickDebitCheck.setVisibility(View.VISIBLE);
      debitLayout.setVisibility(View.GONE);
      String tail = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
      debitCardText.setText("尾号（" + tail + "）");
    }
    // Payment submit was confirmed. buildSignedRequest must run first so that PER_DATA, PER_SIGN
    // and PER_CERT are current. String.valueOf turns a null perCert into the text "null".
    if (REQ_PAY_SUBMIT == resultCode) {
      dialog.show();
      buildSignedRequest();
      HttpTaskQueue queue = HttpTaskQueue.getInstance();
      Map<String, String> params = new HashMap<String, String>();
      params.put("USRID", userId);
      params.put("USRNO", userNo);
      params.put("REG_EMAIL", "");
      params.put("CHARSET", charset);
      params.put("REQ_DATA", reqData);
      params.put("PER_DATA", perData);
      params.put("PER_CERT", new StringBuilder(String.valueOf(perCert)).toString());
      params.put("PER_SIGN", perSign);
      params.put("SIGN_TYPE", signType);
      queue.enqueue("OSDKMCA1/SDK4090320.dom", params,
          new PaySubmitResultCallback(this));
    }
    // QuickPayDialog returned the pay password. cardAction is reread from extras, where confirmPay
    // stored the dialog mode, and it selects one of three requests.
    if (REQ_QUICK_PAY_DIALOG == resultCode) {
      payPwd = data.getExtras().getString("PAYPWD");
      cardAction = extras.getString("cardAction");
      extras.putString("payPwd", payPwd);
      if ("payAgain".equals(cardAction)) {
        // Bonus and voucher totals in extras are yuan strings converted to fen with HALF_DOWN, for
        // example "3.5" gives "350"; a missing value counts as 0.
        bonusStrToSend = extras.getString("BON_STR");
        String amountText = extras.getString("BON_TOT_AMT");
        if ("".equals(amountText) || amountText == null) {
          amountText = "0";
        }
        this.bonusAmtFen = new BigDecimal(Double.parseDouble(amountText) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        voucherStrToSend = extras.getString("VCH_STR");
        amountText = extras.getString("VCH_TOT_AMT");
        if ("".equals(amountText) || amountText == null) {
          amountText = "0";
        }
        this.voucherAmtFen = new BigDecimal(Double.parseDouble(amountText) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("PAYPSW", extras.getString("payPwd"));
        params.put("USRNO", userNo);
        params.put("USRID", userId);
        params.put("REG_EMAIL", "");
        params.put("BNKNO", bankNo);
        params.put("CVN2", cvn2);
        params.put("BNKCRDNO", bankCardNo);
        params.put("CRDEXPDT", cardExpireDate);
        params.put("BNKPHONE", bankPhone);
        params.put("CRDTYP", cardType);
        params.put("CRDHOLDERNM", cardHolder);
        params.put("ID_NO", idNo);
        params.put("AGR_NO", agrNo);
        // Missing amount texts default to "0 元", so stripping the last two characters still leaves
        // a number to parse.
        String quickText = quickMoneyText.getText().toString();
        if ("".equals(quickText) || quickText == null) {
          quickText = "0 元";
        }
        String accountText = accountMoneyPay.getText().toString();
        if ("".equals(accountText) || accountText == null) {
          accountText = "0 元";
        }
        amountText = payMoneyText.getText().toString();
        // paidTotal and PAYTOTAL are the still-to-pay amount in fen, for example "45.60 元" gives
        // "4560".
        this.paidTotal = new BigDecimal(Double.parseDouble(amountText.substring(0, amountText.length() - 2)) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        params.put("PAYTOTAL", new BigDecimal(Double.parseDouble(amountText.substring(0, amountText.length() - 2)) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        // The account share is sent only when the account flag is set; the flag must not be null
        // here, because it is unboxed.
        if (requestParams.isAccountUsed().booleanValue()) {
          accountText = accountText.substring(0, accountText.length() - 2);
        } else {
          accountText = "0.00";
        }
        params.put("ACCOUNT_AMT", new BigDecimal(Double.parseDouble(accountText) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        params.put("PAY_AMT", new BigDecimal(Double.parseDouble(quickText.substring(0, quickText.length() - 2)) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        // Promotion strings and totals are blanked for any promotion not in use; the two single
        // checks after this one already cover the combined case.
        if (!requestParams.isBonusUsed() && !requestParams.isVoucherUsed()) {
          voucherStrToSend = "";
          bonusStrToSend = "";
          voucherAmtFen = "0";
          bonusAmtFen = "0";
        }
        if (!requestParams.isBonusUsed()) {
          bonusStrToSend = "";
          bonusAmtFen = "0";
        }
        if (!requestParams.isVoucherUsed()) {
          voucherStrToSend = "";
          voucherAmtFen = "0";
        }
        params.put("VCH_STR", voucherStrToSend);
        params.put("BON_STR", bonusStrToSend);
        params.put("VCH_TOT_AMT", voucherAmtFen);
        params.put("BON_TOT_AMT", bonusAmtFen);
        // ORD_AMT comes from orderAmount, which onCreate sets only for the payAgain and
        // card_recharge launches.
        params.put("ORD_AMT", new BigDecimal(Double.parseDouble(orderAmount) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        params.put("CREDT", creDate);
        params.put("ORDNO", orderNo);
        params.put("MERCORDNO", merchantOrderNo);
        params.put("REDUCE_STR", reduceStr);
        HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090150.dom", params,
            new PayResultCallback(this));
      } else if ("card_recharge".equals(cardAction)) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AGR_NO", agrNo);
        params.put("PAYPSW", extras.getString("payPwd"));
        params.put("USRNO", userNo);
        params.put("USRID", userId);
        params.put("REG_EMAIL", "");
        params.put("BNKNO", bankNo);
        params.put("BNKCRDNO", bankCardNo);
        params.put("BNKPHONE", bankPhone);
        params.put("CRDHOLDERNM", cardHolder);
        params.put("ID_NO", idNo);
        String payText = payMoneyText.getText().toString();
        if ("".equals(payText) || payText == null) {
          payText = "0 元";
        }
        params.put("RECHARGE_AMT", new BigDecimal(Double.parseDouble(payText.substring(0, payText.length() - 2)) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090260.dom", params,
            new MixPayResultCallback(this));
      } else {
        // Default quick pay works like payAgain, except that PAYTOTAL is the full order_price in
        // fen and the merchant's signed request (REQ_DATA, REQ_CERT, REQ_SIGN) is forwarded;
        // PayResponseCallback handles the reply.
        bonusStrToSend = extras.getString("BON_STR");
        String amountText = extras.getString("BON_TOT_AMT");
        if ("".equals(amountText) || amountText == null) {
          amountText = "0";
        }
        this.bonusAmtFen = new BigDecimal(Double.parseDouble(amountText) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        voucherStrToSend = extras.getString("VCH_STR");
        amountText = extras.getString("VCH_TOT_AMT");
        if ("".equals(amountText) || amountText == null) {
          amountText = "0";
        }
        this.voucherAmtFen = new BigDecimal(Double.parseDouble(amountText) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("AGR_NO", agrNo);
        // A missing CVN2 or expiry date is sent as an empty string, since debit cards bound
        // through REQ_DEBIT_ADD never set them.
        if ("".equals(cvn2) || cvn2 == null) {
          cvn2 = "";
        }
        if ("".equals(cardExpireDate) || cardExpireDate == null) {
          cardExpireDate = "";
        }
        extras.getString("payPwd");
        params.put("PAYPSW", extras.getString("payPwd"));
        params.put("USRNO", userNo);
        params.put("USRID", userId);
        params.put("REG_EMAIL", "");
        params.put("BNKNO", bankNo);
        params.put("CVN2", cvn2);
        params.put("BNKCRDNO", bankCardNo);
        params.put("CRDEXPDT", cardExpireDate);
        params.put("BNKPHONE", bankPhone);
        params.put("CRDTYP", cardType);
        params.put("CRDHOLDERNM", cardHolder);
        params.put("ID_NO", idNo);
        String quickText = quickMoneyText.getText().toString();
        if ("".equals(quickText) || quickText == null) {
          quickText = "0 元";
        }
        String accountText = accountMoneyPay.getText().toString();
        if ("".equals(accountText) || accountText == null) {
          accountText = "0 元";
        }
        amountText = payMoneyText.getText().toString();
        // paidTotal keeps the still-to-pay amount in fen even though PAYTOTAL on this path is the
        // full order price.
        this.paidTotal = new BigDecimal(Double.parseDouble(amountText.substring(0, amountText.length() - 2)) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        params.put("PAYTOTAL", new BigDecimal(Double.parseDouble(extras.getString("order_price")) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        if (requestParams.isAccountUsed().booleanValue()) {
          accountText = accountText.substring(0, accountText.length() - 2);
        } else {
          accountText = "0.00";
        }
        params.put("ACCOUNT_AMT", new BigDecimal(Double.parseDouble(accountText) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        params.put("PAY_AMT", new BigDecimal(Double.parseDouble(quickText.substring(0, quickText.length() - 2)) * 100.0d)
            .setScale(0, BigDecimal.ROUND_HALF_DOWN).toString());
        if (!requestParams.isBonusUsed() && !requestParams.isVoucherUsed()) {
          voucherStrToSend = "";
          bonusStrToSend = "";
          voucherAmtFen = "0";
          bonusAmtFen = "0";
        }
        if (!requestParams.isBonusUsed()) {
          bonusStrToSend = "";
          bonusAmtFen = "0";
        }
        if (!requestParams.isVoucherUsed()) {
          voucherStrToSend = "";
          voucherAmtFen = "0";
        }
        params.put("VCH_STR", voucherStrToSend);
        params.put("BON_STR", bonusStrToSend);
        params.put("VCH_TOT_AMT", voucherAmtFen);
        params.put("BON_TOT_AMT", bonusAmtFen);
        params.put("CHARSET", charset);
        params.put("REQ_DATA", reqData);
        params.put("REQ_CERT", new StringBuilder(String.valueOf(reqCert)).toString());
        params.put("REQ_SIGN", reqSign);
        params.put("SIGN_TYPE", signType);
        params.put("REDUCE_STR", reduceStr);
        HttpTaskQueue.getInstance().enqueue("OSDKMCA1/SDK4090140.dom", params,
            new PayResponseCallback(this));
      }
    }
    // Once startUnionpay has set payFinished, any returning result ends the checkout as
    // RESULT_FAILED with pay_result as its status; with null data the status is null.
    if (payFinished) {
      Intent resultIntent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("status", data != null ? data.getExtras().getString("pay_result") : null);
      resultIntent.putExtras(bundle);
      setResult(RESULT_FAILED, resultIntent);
      finish();
      if (data != null) {
        String payResult = data.getExtras().getString("pay_result");
        if (!payResult.equalsIgnoreCase("success") && !payResult.equalsIgnoreCase("fail")) {
          payResult.equalsIgnoreCase("cancel");
        }
      }
    }
  }

  // Sets up the views and the password keyboard, then reads the launch extras. Without req_data it
  // expects a prepared order (cardAction, total_amount, user ids); with req_data it copies the
  // merchant JSON into extras under the SDK's key names. Both paths end with orderPrice and a
  // user-info query when a user is stored; otherwise LoginActivity is started under
  // REQ_ACCOUNT_PAY.
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.checkstand_page);
    // Registered so onKeyDown can finish every screen of the flow together.
    ActivityStack.activities.add(this);
    instance = this;
    minusMoney = (TextView) findViewById(R.id.minus_money);
    accountToast = (TextView) findViewById(R.id.account_toast);
    currentAccountMoney = (TextView) findViewById(R.id.current_account_money);
    creditClickLayout = (RelativeLayout) findViewById(R.id.ly_credit_click);
    debitClickLayout = (RelativeLayout) findViewById(R.id.ly_debit_click);
    accountRow = (TableRow) findViewById(R.id.tr_account);
    quickPayRow = (TableRow) findViewById(R.id.tr_quickPay);
    creditPayLayout = (LinearLayout) findViewById(R.id.ly_creditPay);
    findPayPwdButton = (TextView) findViewById(R.id.find_pay_pwd);
    addCreditLayout = (LinearLayout) findViewById(R.id.btn_add_credit);
    quickMoneyDebit = (TextView) findViewById(R.id.tv_quick_money_debit);
    quickMoneyCredit = (TextView) findViewById(R.id.tv_quick_money_credit);
    rootLayout = (LinearLayout) findViewById(R.id.ly);
    cleanPayPwdIcon = (ImageView) findViewById(R.id.clean_payPwd);
    accountCheck = (CheckBox) findViewById(R.id.cb_account);
    quickDebitCheck = (CheckBox) findViewById(R.id.cb_quick_debit);
    quickCreditCheck = (CheckBox) findViewById(R.id.cb_quick_credit);
    accountMoneyPay = (TextView) findViewById(R.id.account_money_pay);
    quickMoneyText = (TextView) findViewById(R.id.tv_quick_money);
    payPwdLayout = (LinearLayout) findViewById(R.id.ly_payPwd);
    addBankLayout = (LinearLayout) findViewById(R.id.btn_add_bank);
    listViewDebit = (ListView) findViewById(R.id.listView_debit);
    listViewCredit = (ListView) findViewById(R.id.listView_credit);
    debitCardText = (TextView) findViewById(R.id.select_debit_card_text);
    creditCardText = (TextView) findViewById(R.id.select_credit_card_text);
    quickDebitButton = (TextView) findViewById(R.id.btn_quick_debit);
    quickCreditButton = (TextView) findViewById(R.id.btn_quick_credit);
    debitLayout = (LinearLayout) findViewById(R.id.debit_view);
    creditLayout = (LinearLayout) findViewById(R.id.credit_view);
    payPwdInput = (CEditText) findViewById(R.id.edt_payPwd);
    sureButton = (Button) findViewById(R.id.tf_sure_pay);
    payMoneyText = (TextView) findViewById(R.id.pay_money);
    backButton = (ImageView) findViewById(R.id.btn_back);
    unionpayLayout = (LinearLayout) findViewById(R.id.lly_unionpay);
    unionpayCheck = (CheckBox) findViewById(R.id.chb_unionpay);
    // payPwdInput has to be initialised with this config before setMaxLength and before any input;
    // onDestroy releases it again.
    cn.zalreria.iprotect.plugin.KbdConfig kbdConfig = new cn.zalreria.iprotect.plugin.KbdConfig();
    kbdConfig.title = "SA-iSecurityPlugin";
    kbdConfig.kbdType = 0;
    kbdConfig.kbdStyle = 0;
    kbdConfig.softkbdView = 1;
    kbdConfig.random = true;
    kbdConfig.vibrate = true;
    payPwdInput.init(kbdConfig);
    payPwdInput.setMaxLength((short) 16);
    if (extras != null) {
      reqData = extras.getString("req_data");
      extras.putString("req_data", reqData);
      // An empty req_data means the caller passed a prepared order rather than a signed merchant
      // request.
      if (reqData == null || reqData.length() == 0) {
        cardAction = extras.getString("cardAction");
        extras.putString("cardAction", cardAction);
        productDesc = extras.getString("product_name");
        extras.putString("product_desc", productDesc);
        totalAmount = extras.getDouble("total_amount");
        userId = extras.getString("USRID");
        userNo = extras.getString("USRNO");
        relFlag = extras.getString("RELFLG");
        // payAgain reuses an existing order. CREDT and CRETM are joined into order_date,
        // voucher_use_flag defaults to "00", and the amount is fixed to two decimals, for example
        // total_amount 88.5 gives "88.50".
        if ("payAgain".equals(cardAction)) {
          creDate = extras.getString("CREDT");
          creTime = extras.getString("CRETM");
          voucherUseFlag = extras.getString("NEED_INV_FLG");
          if ("".equals(voucherUseFlag) || voucherUseFlag == null) {
            voucherUseFlag = "00";
          }
          extras.putString("voucher_use_flag", voucherUseFlag);
          extras.putString("order_date", new StringBuilder(String.valueOf(creDate)).append(creTime).toString());
          merchantOrderNo = extras.getString("MERORDNO");
          orderNo = extras.getString("ORDNO");
          orderAmount = new BigDecimal(extras.getDouble("total_amount"))
              .setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
          extras.putDouble("ORD_AMT", totalAmount);
          mercId = extras.getString("merc_id");
          extras.putString("partner_id", mercId);
          // The user numbers are stored so hasTempUserId and later requests find this user.
          UserInfoStore.putValue(context, "USRNO", extras.getString("USRNO"));
          UserInfoStore.putValue(context, "tempUserId", userId);
        } else if ("card_recharge".equals(cardAction)) {
          // Recharge hides the account, quick-pay and credit sections and the back button, leaving
          // a single payment path.
          UserInfoStore.putValue(context, "checkIn", "1");
          orderAmount = new BigDecimal(extras.getDouble("total_amount"))
              .setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
          accountRow.setVisibility(View.GONE);
          quickPayRow.setVisibility(View.GONE);
          creditPayLayout.setVisibility(View.GONE);
          backButton.setVisibility(View.GONE);
          extras.putDouble("ORD_AMT", totalAmount);
          UserInfoStore.putValue(context, "USRNO", extras.getString("USRNO"));
          UserInfoStore.putValue(context, "tempUserId", userId);
        }
      } else {
        charset = CommonUtils.toSafeString(extras.getString("charset"));
        cardAction = CommonUtils.toSafeString(extras.getString("action"));
        extras.putString("cardAction", cardAction);
        // A qr_pay launch with a token logs the user in from the extras: the token becomes the
        // AppState session and cardAction switches to card_pay.
        if (cardAction.length() != 0 && cardAction.equals("qr_pay")) {
          String token = CommonUtils.toSafeString(extras.getString("token"));
          if (token.length() != 0) {
            userId = CommonUtils.toSafeString(extras.getString("USRID"));
            userNo = CommonUtils.toSafeString(extras.getString("USRNO"));
            cardAction = "card_pay";
            AppState.getInstance().setSessionId(token);
            AppState.getInstance().markReady(true);
            AppState.getInstance().deactivate(false);
            extras.putString("cardAction", cardAction);
            UserInfoStore.putValue(context, "USRNO", extras.getString("USRNO"));
            UserInfoStore.putValue(context, "tempUserId", userId);
          }
        }
        reqCert = CommonUtils.toSafeString(extras.getString("req_cert"));
        reqSign = CommonUtils.toSafeString(extras.getString("req_sign"));
        signType = CommonUtils.toSafeString(extras.getString("sign_type"));
        extras.putString("char_set", charset);
        extras.putString("merchant_cert", reqCert);
        extras.putString("sign_data", reqSign);
        extras.putString("sign_type", signType);
        // reqData must be a JSON object containing total_amount; if it is missing, parseDouble
        // receives the text "null" and throws.
        Map<String, Object> map = JsonUtil.parseObjectMap(reqData);
        productDesc = (String) map.get("product_desc");
        totalAmount = Double.parseDouble("" + map.get("total_amount"));
        // Copies the merchant request fields into the extras, renaming some keys.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
          if (entry.getKey().equals("total_amount")) {
            extras.putDouble(entry.getKey(), Double.parseDouble("" + entry.getValue()));
          } else if (entry.getKey().equals("valid_num")) {
            // When the value contains a dot, its last two characters are dropped before parsing,
            // so "30.0" gives 30.
            String validNum = "" + entry.getValue();
            if (validNum.contains(".") && validNum.length() > 1) {
              String integerText = validNum.substring(0, validNum.length() - 2);
              extras.putInt(entry.getKey(), Integer.parseInt(integerText));
            } else {
              extras.putInt(entry.getKey(), Integer.parseInt(validNum));
            }
          } else if (entry.getKey().equals("version")) {
            extras.putString("version_no", "" + entry.getValue());
          } else if (entry.getKey().equals("service")) {
            extras.putString("biz_type", "" + entry.getValue());
          } else if (entry.getKey().equals("notify_url")) {
            extras.putString("offline_notify_url", "" + entry.getValue());
          } else if (entry.getKey().equals("req_id")) {
            extras.putString("request_id", "" + entry.getValue());
          } else if (entry.getKey().equals("user_id")) {
            extras.putString("purchaser_id", "" + entry.getValue());
          } else if (entry.getKey().equals("mer_id")) {
            extras.putString("partner_id", "" + entry.getValue());
          } else if (entry.getKey().equals("mer_name")) {
            extras.putString("partner_name", "" + entry.getValue());
          } else if (entry.getKey().equals("back_param")) {
            extras.putString("attach_param", "" + entry.getValue());
          } else if (entry.getKey().equals("order_time")) {
            extras.putString("order_date", "" + entry.getValue());
          } else {
            extras.putString(entry.getKey(), "" + entry.getValue());
          }
        }
      }
      // Both launch shapes meet here: totalAmount becomes the two-decimal order_price, for example
      // 99.9 gives "99.90", which RequestParams and queryVoucherBalance both use.
      orderPrice = new DecimalFormat("0.00").format(Double.parseDouble( new StringBuilder(String.valueOf(totalAmount)).toString()));
      extras.putString("order_price", orderPrice);
      requestParams.setOrderAmount(orderPrice);
      if (hasTempUserId()) {
        queryUserInfo();
      }
    }
    cleanPayPwdIcon.setOnClickListener(new MixPayInputFocusListener(this));
    findPayPwdButton.setOnClickListener(new MixPayNoOpClickListener(this));
    backButton.setOnClickListener(new MixPayBackClickListener(this));
    addBankLayout.setOnClickListener(new MixPayDebitBankClickListener(this));
    addCreditLayout.setOnClickListener(new MixPayCreditBankClickListener(this));
    sureButton.setOnClickListener(new MixPayNextStepClickListener(this));
    // Separate adapters back the debit and credit card list views.
    debitCardList = new BankCardAdapter(context,
        "1");
    creditCardList = new BankCardAdapter(
        context, "0");
    debitClickLayout.setOnClickListener(new MixPayToggleExpandClickListener(this));
    creditClickLayout.setOnClickListener(new CardListToggleListener(this));
    listViewDebit.setOnItemClickListener(new DebitCardItemClickListener(this));
    listViewCredit.setOnItemClickListener(new CreditCardItemClickListener(this));
    accountRow.setOnClickListener(new ToggleClickListener(this));
    unionpayLayout.setOnClickListener(new AgreementCheckListener(this));
    requestId = CommonUtils.generateRequestId(null);
    // Gives cardAction a value, so the equals calls in confirmPay, payWithAccount and onDestroy
    // never see null, including on a launch without extras.
    if (cardAction == null || "".equals(cardAction)) {
      cardAction = "noAction";
    }
    // Without a stored user id the login screen opens first, and its result arrives under
    // REQ_ACCOUNT_PAY.
    if (!hasTempUserId()) {
        startActivityWithExtra(LoginActivity.class, null, extras, REQ_ACCOUNT_PAY);
    }
    // Backgrounds are built in code: images are loaded from new_design.bin through DrawableLoader,
    // and pressed or checked states come from StateDrawables.
    findViewById(R.id.mix_pay_bg).setBackground(DrawableLoader.loadDrawable(instance, "new_design.bin", 16578));
    backButton.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
    accountCheck.setBackground(StateDrawables.createStateDrawable(context));
    quickDebitCheck.setBackground(StateDrawables.createStateDrawable(context));
    quickCreditCheck.setBackground(StateDrawables.createStateDrawable(context));
    unionpayCheck.setBackground(StateDrawables.createStateDrawable(context));
    quickDebitButton.setBackground(DrawableLoader.loadDrawable(instance, "new_design.bin", 2325));
    quickCreditButton.setBackground(DrawableLoader.loadDrawable(instance, "new_design.bin", 2325));
    accountIcon = (ImageView) findViewById(R.id.i_img_account);
    accountIcon.setBackground(DrawableLoader.loadDrawable(instance, "new_design.bin", 76026));
    unionpayBg = (ImageView) findViewById(R.id.i_bg_unionpay);
    unionpayBg.setBackground(DrawableLoader.loadDrawable(instance, "new_design.bin", 45275));
    unionpayButton = (TextView) findViewById(R.id.t_btn_unionpay);
    unionpayButton.setBackground(DrawableLoader.loadDrawable(instance, "new_design.bin", 2325));
    codeInput = (EditText) findViewById(R.id.edt_Code);
    codeInput.setBackground(StateDrawables.createCheckableDrawable(context));
    payPwdInput.setBackground(StateDrawables.createCheckableDrawable(context));
    sureButton.setBackground(StateDrawables.createPressedDrawable(context));
  }

  // Releases the password keyboard and dismisses the progress dialog if it is still showing, so
  // its window is not left attached after the activity is gone.
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (payPwdInput != null) {
      payPwdInput.destroy();
    }
    cardAction.equals("payAgain");
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  // Key code 4 is KeyEvent.KEYCODE_BACK. It finishes every activity registered in ActivityStack,
  // including this one, and consumes the event; other keys return false without calling super.
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    switch (keyCode) {
      case 4:
        // Null entries are skipped, and the list itself is not cleared here.
        for (int i = 0; i < ActivityStack.activities.size(); i++) {
          if (ActivityStack.activities.get(i) != null) {
            ActivityStack.activities.get(i).finish();
          }
        }
        handled = true;
        break;
      default:
        handled = false;
        break;
    }
    return handled;
  }
}
