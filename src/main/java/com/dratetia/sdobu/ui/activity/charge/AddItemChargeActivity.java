/*
 * Screen for entering one charge order item, either as a new entry or as an edit of an entry in a
 * list passed in by intent. The item is a 20-character card number, a plate (province prefix plus
 * six characters) and an amount. setupViews reads the intent, prefills the fields in edit mode,
 * loads card and plate history for the pop-up lists and wires the listeners. onConfirm validates
 * the input, rejects card numbers already in the list, fills orderDetail and sends it to
 * PayApi.queryCarPlateCards with responseCallback, and putOrderItem writes orderDetail into
 * orderItems. Leaving through back or the return arrow finishes with result code -2.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.LocalCardNoAdapter;
import com.dratetia.sdobu.adapter.LocalPlateNoAdapter;
import com.dratetia.sdobu.core.request.PayApi;
import com.dratetia.sdobu.history.ChargeHistoryDb;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.charge.keyboard.CustomKeyboard;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_additemcharge)
public class AddItemChargeActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    /**
     * The one entry this screen builds; onConfirm overwrites its fields on each attempt and
     * putOrderItem inserts this same object into orderItems.
     */
    OrderDetailBean orderDetail;

    /**
     * Amount chosen by a preset button or parsed from otherCashEdit; it stays null until one of
     * those happens, and onConfirm rejects null.
     */
    private Double selectedAmount;

    /**
     * Set in edit mode only when the existing amount is not one of the preset values, so that
     * selectCashButton can put it back into otherCashEdit.
     */
    private Double presetAmount;

    /**
     * Created on the first confirm and reused after that.
     */
    TimeWaitUtils timeWaitUtils;

    /**
     * Card number of the entry being edited, so that onConfirm can accept it unchanged even though
     * it is already in orderItems.
     */
    String originalCardNo;

    /**
     * Read from the intent; 1027 selects edit mode, and any other value (default -1) means add.
     */
    private int updateFlag;

    /**
     * Index in orderItems of the entry being edited; it is only read in edit mode, where it must
     * be a valid index.
     */
    private int updatePosition;

    private SimpleAdapter gridAdapter;
    @ViewById(R.id.privince_layout)
    View provinceLayout;
    @ViewById(R.id.car_plate)
    EditText carPlateEdit;
    @ViewById(R.id.card_no)
    EditText cardNoEdit;
    @ViewById(R.id.privince_show)
    TextView provinceShow;
    @ViewById(R.id.privince_arrow)
    ImageView provinceArrow;
    @ViewById(R.id.tv_title)
    TextView titleText;
    @ViewById(R.id.return_btn)
    ImageView returnButton;
    /**
     * List handed in by intent and changed in place by putOrderItem; in add mode it may be null
     * until onConfirm creates it.
     */
    ArrayList<OrderDetailBean> orderItems;
    Activity activity;
    Context appContext;
    @ViewById(R.id.other_cash)
    EditText otherCashEdit;
    @ViewById(R.id.arrow_up)
    ImageView arrowUp;
    ChargeHistoryDb chargeHistoryDb;
    @ViewById(R.id.listview_local_cardNo_layout)
    View cardNoListLayout;
    @ViewById(R.id.listview_local_cardNo)
    ListView cardNoListView;
    List<ChargeHistoryDb.ChargeRecord> historyRecords;
    /**
     * Filled in the same loop as plateNoList, so entry i of both lists comes from the same history
     * record.
     */
    List<String> cardNoList = new ArrayList<String>();
    @ViewById(R.id.listview_local_plateNo)
    ListView plateNoListView;
    @ViewById(R.id.listview_local_plateNo_layout)
    View plateNoListLayout;
    List<String> plateNoList = new ArrayList<String>();
    LocalCardNoAdapter cardNoAdapter;
    LocalPlateNoAdapter plateNoAdapter;
    @ViewById(R.id.gradview)
    GridView gridView;

    @ViewById(R.id.cash_100)
    Button cash100Button;

    @ViewById(R.id.cash_1000)
    Button cash1000Button;

    @ViewById(R.id.cash_1500)
    Button cash1500Button;

    @ViewById(R.id.cash_2000)
    Button cash2000Button;

    @ViewById(R.id.cash_3000)
    Button cash3000Button;

    @ViewById(R.id.cash_5000)
    Button cash5000Button;

    @ViewById(R.id.often_card)
    Button oftenCardButton;

    /**
     * Rows for the province grid, one map per entry of provinces under the key "text".
     */
    private List<Map<String, Object>> gridItems = new ArrayList<Map<String, Object>>();

    /**
     * Plate prefixes listed in the province grid, in grid order.
     */
    private String[] provinces;

    /**
     * One listener shared by all six amount buttons and the often-card button.
     */
    private View.OnClickListener cashClickListener = new AddItemChargeIdClickListener(
            this);

    private ResponseHandler<StrDataIResponse> responseCallback = new AddItemChargeSubmitCallback(
            this);

    /**
     * Maps an amount to the button whose selectCashButton case sets that same amount: 1000 gives
     * cash_100, 1500 gives cash_1000, 2000 gives cash_1500, 3000 gives cash_2000 and 5000 gives
     * cash_3000. Any other value, such as 2500, gives cash_5000, the custom amount button.
     */
    private static int amountToButtonId(double amount) {
        return amount == 1000 ? R.id.cash_100 : amount == 1500 ? R.id.cash_1000
                : amount == 2000 ? R.id.cash_1500 : amount == 3000 ? R.id.cash_2000 : amount == 5000 ? R.id.cash_3000
                        : R.id.cash_5000;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: 45 dp at density 1.5 is 67.5, and
     * adding 0.5 gives 68 after truncation.
     */
    static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public AddItemChargeActivity() {
        this.provinces = new String[] {
                "鲁", "京", "津", "沪", "渝", "冀", "晋", "蒙", "辽", "吉", "黑",
                "苏", "浙", "皖", "闽", "赣", "豫", "鄂", "湘", "粤", "桂", "琼", "川",
                "黔", "云", "藏", "陕", "甘", "青", "宁", "新", "港", "澳", "台"
        };
        this.orderDetail = new OrderDetailBean();
    }

    /**
     * Resets all six amount buttons to the normal background, then highlights the button matching
     * buttonId and records its amount; an unknown id only clears the highlight. The preset cases
     * hide and clear otherCashEdit, so onConfirm keeps the amount set here.
     */
    void selectCashButton(int buttonId) {
        this.cash100Button
                .setBackgroundResource(R.drawable.btn_precharge_normal);
        this.cash1000Button
                .setBackgroundResource(R.drawable.btn_precharge_normal);
        this.cash1500Button
                .setBackgroundResource(R.drawable.btn_precharge_normal);
        this.cash2000Button
                .setBackgroundResource(R.drawable.btn_precharge_normal);
        this.cash3000Button
                .setBackgroundResource(R.drawable.btn_precharge_normal);
        this.cash5000Button
                .setBackgroundResource(R.drawable.btn_precharge_normal);
        switch (buttonId) {
            default:
                break;
            case R.id.cash_100:
                this.cash100Button
                        .setBackgroundResource(R.drawable.btn_precharge_focus);
                this.selectedAmount = 1000.0D;
                hideOtherCash();
                break;
            case R.id.cash_1000:
                this.cash1000Button
                        .setBackgroundResource(R.drawable.btn_precharge_focus);
                this.selectedAmount = 1500.0D;
                hideOtherCash();
                break;
            case R.id.cash_1500:
                this.cash1500Button
                        .setBackgroundResource(R.drawable.btn_precharge_focus);
                this.selectedAmount = 2000.0D;
                hideOtherCash();
                break;
            case R.id.cash_2000:
                this.cash2000Button
                        .setBackgroundResource(R.drawable.btn_precharge_focus);
                this.selectedAmount = 3000.0D;
                hideOtherCash();
                break;
            case R.id.cash_3000:
                this.cash3000Button
                        .setBackgroundResource(R.drawable.btn_precharge_focus);
                this.selectedAmount = 5000.0D;
                hideOtherCash();
                break;

            // Custom amount: shows and focuses otherCashEdit and hides the custom plate keyboard.
            // selectedAmount is left as it was, and onConfirm replaces it with the parsed text.
            case R.id.cash_5000:
                this.cash5000Button
                        .setBackgroundResource(R.drawable.btn_precharge_focus);
                this.otherCashEdit.setVisibility(View.VISIBLE);
                this.otherCashEdit.setFocusable(true);
                this.otherCashEdit.setFocusableInTouchMode(true);
                this.otherCashEdit.requestFocus();
                CustomKeyboard.hide();
                this.arrowUp.setVisibility(View.VISIBLE);
                // Double.toString ends in ".0" for whole amounts, so dropping the last two
                // characters turns 2500.0 into "2500".
                if (presetAmount != null) {
                    this.otherCashEdit.setText(presetAmount.toString()
                            .substring(0, presetAmount.toString().length() - 2)
                            + "");
                }
                Logger.logDebug(this, orderDetail.getMoney() + "");
                break;
            // Opens CommonCardActivity with request code 1; a RESULT_OK reply fills the card and
            // plate fields in onActivityResult.
            case R.id.often_card:
                Intent intent = new Intent();
                intent.setClass(AddItemChargeActivity.this, CommonCardActivity.class);
                AddItemChargeActivity.this.startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * Hides the system keyboard, if it is active, and the custom keyboard before showing the
     * province grid, so neither stays open over it.
     */
    final void showProvinceLayout(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        CustomKeyboard.hide();
        provinceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Linear scan of orderItems for an equal card number; a null list gives false. In edit mode
     * the entry being edited is itself in the list.
     */
    private boolean containsCardNo(String cardNo) {
        if (this.orderItems != null) {
            Iterator<OrderDetailBean> it = orderItems.iterator();
            while (it.hasNext()) {
                if (it.next().getCardNo().equals(cardNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the card history list with a height of 30 dp per entry, so 4 entries give 120 dp.
     */
    final void showCardNoList() {
        cardNoListLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = cardNoListView.getLayoutParams();
        layoutParams.height = dpToPx(this, cardNoListView.getCount() * 30);
        cardNoListView.setLayoutParams(layoutParams);
    }

    /**
     * Appends one map per province to gridItems on every call; setupViews calls it once, before
     * the adapter is built.
     */
    private List<Map<String, Object>> buildGridItems() {
        for (int i = 0; i < provinces.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", provinces[i]);
            gridItems.add(map);
        }
        return gridItems;
    }

    /**
     * Clears the text as well as hiding the field, so a reopened field starts empty unless
     * presetAmount refills it.
     */
    private void hideOtherCash() {
        otherCashEdit.setText(null);
        otherCashEdit.setVisibility(View.GONE);
        arrowUp.setVisibility(View.GONE);
    }

    final void showPlateNoList() {
        plateNoListLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = plateNoListView.getLayoutParams();
        layoutParams.height = dpToPx(this, plateNoListView.getCount() * 30);
        plateNoListView.setLayoutParams(layoutParams);
    }

    /**
     * Collapses the list to height 0 as well as hiding its container; showCardNoList sets the
     * height again from the entry count.
     */
    final void hideCardNoList() {
        cardNoListLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = cardNoListView
                .getLayoutParams();
        layoutParams.height = 0;
        cardNoListView.setLayoutParams(layoutParams);
    }

    final void hidePlateNoList() {
        plateNoListLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = plateNoListView
                .getLayoutParams();
        layoutParams.height = 0;
        plateNoListView.setLayoutParams(layoutParams);
    }

    /**
     * Runs once the views are bound. In edit mode, presetAmount is set before selectCashButton is
     * called so that the custom field can be refilled.
     */
    @AfterViews
    protected final void setupViews() {
        appContext = this;
        activity = this;
        // Attaches the custom plate keyboard to carPlateEdit; the instance is not kept here.
        new CustomKeyboard(activity, appContext, carPlateEdit);
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        otherCashEdit.setVisibility(View.GONE);
        arrowUp.setVisibility(View.GONE);

        cash100Button.setOnClickListener(cashClickListener);
        cash1000Button.setOnClickListener(cashClickListener);
        cash1500Button.setOnClickListener(cashClickListener);
        cash2000Button.setOnClickListener(cashClickListener);
        cash3000Button.setOnClickListener(cashClickListener);
        cash5000Button.setOnClickListener(cashClickListener);
        oftenCardButton.setOnClickListener(cashClickListener);
        provinceLayout.setOnTouchListener(new ProvinceTouchListener(this));
        cardNoListLayout.setOnTouchListener(new CardNoListTouchListener(this));
        plateNoListLayout.setOnTouchListener(new ChargeTouchDismissListener(this));
        // Any non-null "comefromModify" extra changes the title text.
        if (getIntent().getStringExtra("comefromModify") != null) {
            titleText.setText("修改鲁通卡");
        }
        returnButton.setOnClickListener(new ReturnButtonListener(this));
        this.orderItems = getIntent().getParcelableArrayListExtra(
                "ADD_OR_UPDATE_ORDER_ITEM_LIST_KEY");
        this.updatePosition = getIntent().getIntExtra(
                "UPDATE_ORDER_ITEM_POSITION_KEY", -1);
        this.updateFlag = getIntent().getIntExtra(
                "UPDATE_ORDER_ITEM_INENT_KEY", -1);
        // Edit mode needs orderItems to be non-null and updatePosition to be a valid index. The
        // plate is split into its first character for provinceShow and the rest for carPlateEdit,
        // so 鲁A12345 gives 鲁 and A12345.
        if (this.updateFlag == 1027) {
            OrderDetailBean orderItem = orderItems.get(updatePosition);
            if (amountToButtonId(orderItem.getMoney()) == R.id.cash_5000) {
                this.presetAmount = orderItem.getMoney();
            }
            this.cardNoEdit.setText(orderItem.getCardNo());
            this.carPlateEdit.setText(orderItem.getCarPlate().substring(1));
            this.provinceShow.setText(orderItem.getCarPlate().substring(0, 1));
            this.originalCardNo = orderItem.getCardNo();
            selectCashButton(amountToButtonId(orderItem.getMoney()));
        }

        if (this.orderItems != null) {
            Logger.logDebug(this, "订单列表不为空:" + orderItems.size());
        } else {
            Logger.logDebug(this, "订单列表为空");
        }

        // A failure while loading history is only logged; the lists then keep whatever records
        // were added before the failure.
        try {
            chargeHistoryDb = ChargeHistoryDb.getInstance(this);

            historyRecords = chargeHistoryDb.getRecords();

            if (historyRecords != null) {
                for (ChargeHistoryDb.ChargeRecord record : historyRecords) {
                    Logger.logDebug("test", record.getCardNo().toString());
                    cardNoList.add(record.getCardNo());
                    plateNoList.add(record.getPlateNo());
                }
            }

        } catch (Exception e) {
            Logger.logDebug(e.getClass().getName(), e.toString());
        }

        // Both history lists start collapsed; CardNoFocusListener opens the card list when the
        // card field gains focus.
        hideCardNoList();
        hidePlateNoList();

        cardNoEdit.setOnFocusChangeListener(new CardNoFocusListener(this));

        cardNoEdit.setOnTouchListener(new CardNoTouchListener(this));
        cardNoEdit.addTextChangedListener(new CardNoTextWatcher(this));

        carPlateEdit.setOnFocusChangeListener(new PlateFocusListener(this));

        carPlateEdit.setOnTouchListener(new AddItemTouchListener(this));

        otherCashEdit.setOnFocusChangeListener(new AddItemChargeFocusListener(this));

        carPlateEdit.addTextChangedListener(new PlateNoTextWatcher(this));

        // The grid rows must exist before the SimpleAdapter is built on gridItems; the adapter
        // shows each row's "text" value in R.id.gradview_tv.
        buildGridItems();

        String[] from = {
                "text"
        };
        int[] to = {
                R.id.gradview_tv
        };
        gridAdapter = new SimpleAdapter(this, gridItems, R.layout.item_gradview, from, to);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ProvinceItemClickListener(this));

        provinceShow.setOnClickListener(new AddItemChargeDropdownClickListener(this));

        provinceArrow.setOnClickListener(new AddItemChargeDropdownArrowListener(this));
    }

    /**
     * Checks run in this order and stop with a toast at the first failure: card length exactly 20,
     * the plate pattern, the custom amount when that field is visible, and then that some amount
     * is set.
     */
    @Click(R.id.confirm)
    protected final void onConfirm() {

        if (this.cardNoEdit.getText().toString().length() != 20) {
            ToastUtils.showToast(this, "卡号格式错误");
            return;
        }

        String carNo = provinceShow.getText().toString() + carPlateEdit.getText().toString();
        // One CJK character followed by exactly six word characters (letters, digits or
        // underscore), so 鲁A12345 passes and 鲁A1234 fails.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5][\\w\\d]{6}$");
        Matcher matcher = pattern.matcher(carNo);
        System.out.println(matcher.matches() + "---");
        if (!matcher.matches()) {
            ToastUtils.showToast(this, "车牌号格式错误");
            return;
        }

        // A custom amount is accepted only if it lies in 1000..1000000 and is a multiple of 100:
        // 2500 passes, 2550 fails because 2550 % 100 = 50, and 900 fails the minimum.
        if (otherCashEdit.getVisibility() == View.VISIBLE) {
            if (otherCashEdit.getText().toString() == null || otherCashEdit.getText().toString().equals("")) {
                ToastUtils.showToast(this, "请输入金额");
                return;
            } else {
                this.selectedAmount = Double.valueOf(otherCashEdit.getText().toString());
                if (this.selectedAmount > 1000000) {
                    ToastUtils.showToast(this, "请输入100万以下金额");
                    return;
                }
                if (this.selectedAmount < 1000) {
                    ToastUtils.showToast(this, "请输入1000以上的金额");
                    return;
                }

                if (this.selectedAmount % 100 != 0) {
                    ToastUtils.showToast(this, "请输入100倍数的金额");
                    return;
                }
            }
        }

        // The amount is null here only when no preset button was chosen and the custom field is
        // hidden.
        if (this.selectedAmount == null) {
            ToastUtils.showToast(this, "请选择金额");
            return;
        }

        if (this.cardNoEdit.getText().toString().length() != 0
                && this.carPlateEdit.getText().toString().length() != 0) {
            // orderDetail's fields are set before the duplicate check, so a rejected attempt still
            // leaves them holding this input.
            this.orderDetail.setCarPlate(this.provinceShow.getText().toString()
                    + this.carPlateEdit.getText().toString());
            this.orderDetail.setCardNo(this.cardNoEdit.getText().toString());
            this.orderDetail.setMoney(this.selectedAmount);
            if (this.orderItems == null) {
                this.orderItems = new ArrayList<OrderDetailBean>();
            }

            // An edit is allowed if the card number is unchanged or not already in the list.
            if (this.updateFlag == 1027) {
                if (!(this.cardNoEdit.getText().toString()
                        .equals(this.originalCardNo)
                        || !(containsCardNo(this.cardNoEdit.getText()
                                .toString())))) {
                    new MessageDialog(this).setMessage("您输入的卡号已经在订单列表中，不能重复添加").show();
                    return;
                }
            } else if (containsCardNo(this.cardNoEdit.getText().toString())) {
                new MessageDialog(this).setMessage("您输入的卡号已经在订单列表中，不能添加").show();
                return;
            }

            if (timeWaitUtils == null) {
                timeWaitUtils = new TimeWaitUtils(this);
            }

            // Starts a 10-second wait with a progress message and a timeout message while the
            // check runs.
            timeWaitUtils.startWaitThread(10000L, "正在校验卡号和车牌号", "请求超时");

            // The list is changed by putOrderItem only once the check accepts card and plate.
            PayApi.queryCarPlateCards(this, this.orderDetail,
                    this.settings.getString("token_key"), this.responseCallback);
        }
    }

    /**
     * An edit replaces the entry at the same index, so the list order is kept; an add appends.
     */
    final void putOrderItem() {
        if (this.updateFlag == 1027) {
            this.orderItems.remove(this.updatePosition);
            this.orderItems.add(this.updatePosition, this.orderDetail);
        } else {
            this.orderItems.add(this.orderItems.size(), this.orderDetail);
        }
    }

    /**
     * Leaves with result code -2 and a null "pay_order_serilizable" extra; the back key and
     * ReturnButtonListener give the same result.
     */
    @Override
    public final void onReturnClick() {
        Intent i = new Intent();
        Bundle bmp = new Bundle();
        bmp.putParcelable("pay_order_serilizable", null);
        i.putExtras(bmp);
        this.setResult(-2, i);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, and the request code is not checked. The returned plate is
        // split as in edit mode, with the first character going to provinceShow.
        switch (resultCode) {
            case Activity.RESULT_OK:
                final String cardNo = data.getStringExtra("card_no");
                final String carPlate = data.getStringExtra("plate_no");
                carPlateEdit.setText(carPlate.substring(1));
                cardNoEdit.setText(cardNo);
                provinceShow.setText(carPlate.substring(0, 1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onReturnClick();
    }


}
