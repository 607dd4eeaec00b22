/*
 * Runs the card-load screen. Once the views are bound, initialize stores card data in the
 * CardFlowManager singleton and checks the network. It then creates the dialog and timers and
 * hands them, with this activity's handler, to CardFlowManager, and either starts the flow after a
 * 10 ms delay or sends the user to log in. Flow steps post numbered messages to
 * LoadingCardHandler, which fills the card views, enables the load button or leaves the screen.
 * The load button opens pre-charge when the amount is 0.00元 and otherwise advances the flow only
 * in state 7; onDestroy closes both Bluetooth links.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.ObuLoadManager;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state2.LoadcardChangeHighSpeedState;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.ui.UiUtils.LoadCardTimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.bindobu.SelectObuActivity_;
import com.dratetia.sdobu.ui.activity.charge.AddChargeItemActivity_;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.dialog.LoadCardProgressDialog;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 圈存
 */
@EActivity(R.layout.activity_loadingcard)
public class LoadingCardActivity extends BaseActivity
        implements ObuLoadManager.OnCompleteListener, TopBarView.OnReturnClickListener {
    /**
     * Class name used as the debug log tag in onLoadClick; for LoadingCardActivity_ instances it
     * is the subclass's name, since getClass is evaluated at runtime.
     */
    private final String simpleName = getClass().getSimpleName();

    @ViewById(R.id.loadingcard_start)
    protected Button loadingStartButton;
    @ViewById(R.id.car_plate)
    protected TextView carPlateView;
    @ViewById(R.id.card_balance)
    protected TextView cardBalanceView;
    @ViewById(R.id.back_home)
    protected Button backHomeButton;
    @ViewById(R.id.load_money)
    protected TextView loadMoneyView;
    @ViewById(R.id.obu_name)
    protected EditText obuNameInput;
    @ViewById(R.id.load_card_title)
    protected TopBarView topBar;
    @ViewById(R.id.card_no)
    protected TextView cardNoView;
    /**
     * Set by QueryBoundObuCallback once the server reports a bound OBU; it is null before that,
     * which is why onSearchClick and onDestroy check it.
     */
    ObuLoadManager loadController;
    private LoadCardProgressDialog loadingDialog;
    /**
     * timeWaitUtils is shared with CardFlowManager, ObuLoadManager and the query callback, which
     * cancel it when a server response arrives.
     */
    TimeWaitUtils timeWaitUtils;
    LoadCardTimeWaitUtils loadCardTimeWaitUtils;

    /**
     * Given to CardFlowManager and ObuLoadManager so the card flow can post the view-update
     * messages that LoadingCardHandler applies.
     */
    final Handler handler = new LoadingCardHandler(this);
    private final ResponseHandler<QueryBoundObuIResponse> queryCallback = new QueryBoundObuCallback(this);

    @AfterViews
    protected final void initialize() {
        // Card number and type come from stored settings and are pushed into the CardFlowManager
        // singleton before the network check, so they are set even when the method returns early
        // below.
        String cardType = settings.getString("token_key");
        String cardNo = settings.getString("customer_id_key");
        CardFlowManager.getInstance().setCardNo(cardNo);
        CardFlowManager.getInstance().setCardType(cardType);
        // Loading stays disabled until the flow sends message 27 or ObuLoadManager reports
        // completion through onComplete.
        loadingStartButton.setEnabled(false);
        topBar.setOnReturnClickListener(this);
        backHomeButton.setOnClickListener(new FinishClickListener(this));
        // With no network the method returns before the dialog, timers and flow wiring are
        // created, so those fields stay null for this instance.
        if (!CommonUtils.isNetworkConnected(this)) {
            BluetoothPromptUtils.showNetworkSettings(this);
            return;
        }
        loadingDialog = new LoadCardProgressDialog(this);
        timeWaitUtils = new TimeWaitUtils(this);
        loadCardTimeWaitUtils = new LoadCardTimeWaitUtils(this);
        // CardFlowManager is a singleton, so each new instance of this screen replaces the
        // context, handler, timer and dialog left by the previous one.
        CardFlowManager.getInstance().setContext(this);
        CardFlowManager.getInstance().setUiHandler(handler);
        CardFlowManager.getInstance().setWaitTimer(timeWaitUtils);
        CardFlowManager.getInstance().setAlertDialog(loadingDialog);

        if (isLoggedIn()) {
            // The 10 ms post lets initialize return before the first flow step runs;
            // SendQueryRunnable then moves the flow into GetBindObuState.
            handler.postDelayed(new SendQueryRunnable(this), 10);
            return;
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CguLoginActivity_.class);
            // The login screen receives 1 under next_activity_type_key; whatever the login
            // returns, onActivityResult closes this screen.
            intent.putExtra("next_activity_type_key", 1);
            startActivityForResult(intent, 0);
            ToastUtils.showToast(this, "用户未登录，请先登录");
        }
    }

    @Override
    public final void onComplete() {
        // runOnUiThread lets the completion callback come from any thread while the button change
        // still runs on the UI thread.
        runOnUiThread(new EnableButtonRunnable(this));
    }

    @Override
    public final void onReturnClick() {
        finish();
    }

    @Click(R.id.button1)
    protected final void onSearchClick() {
        // Connects to the OBU named in the input box. Before the bound-OBU query succeeds there is
        // no controller, and the click does nothing.
        if (this.loadController != null) {
            this.loadController.connectDevice(this.obuNameInput.getText().toString());
        }
    }

    @Click(R.id.loadingcard_start)
    protected final void onLoadClick() {
        // The loadable amount is shown as "x.xx元" (message 26): nothing to load goes to the
        // pre-charge screen.
        if (this.loadMoneyView.getText().toString().equals("0.00元")) {
            loadingStartButton.setText("预充值");
            Intent intent = new Intent();
            intent.setClass(this, AddChargeItemActivity_.class);
            startActivity(intent);
            finish();
            return;
        }
        // Only state code 7 starts a load: the progress dialog is shown and the flow switches to
        // LoadcardChangeHighSpeedState. Handler message 22 is what dismisses the dialog.
        if (CardFlowManager.getInstance().getState().getCode() == 7) {
            this.loadingDialog.show();
            CardFlowManager.getInstance().changeState(new LoadcardChangeHighSpeedState());
            return;
        }
        // Any other state changes nothing except a debug log and a toast.
        Logger.logDebug(this.simpleName, "点击圈存，但状态异常");
        ToastUtils.showToast(this, "圈存状态异常");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes whatever the request or result code. The login request in initialize and the
        // bind request from QueryBoundObuCallback both use request code 0 and end here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown has two steps: first the load controller's own connection, then the shared
        // Bluetooth connection if it is in any state other than idle. A failed disconnect is only
        // logged.
        if (this.loadController != null) {
            this.loadController.disconnect();
        }
        if (BluetoothStatusApi.getInstance().getConnection().getState() != BluetoothConnection.STATE_IDLE) {
            try {
                BluetoothStatusApi.getInstance().getConnection().disconnect(null);
            } catch (BluetoothStatusException e) {
                Logger.logDebug(e.getClass().getName(), e.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Applies load-card flow messages to the activity's views.
     */
    private static final class LoadingCardHandler extends Handler {
        /**
         * Holds the activity weakly, so queued flow messages do not keep a finished activity in
         * memory.
         */
        protected WeakReference<LoadingCardActivity> activityRef;

        public LoadingCardHandler(LoadingCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            LoadingCardActivity activity = activityRef.get();
            // Messages 23 to 26 carry a String in obj that replaces the text of the card number,
            // balance, plate and loadable-amount views, in that order; unknown codes are ignored.
            switch (message.what) {
                case 22:
                    activity.loadingDialog.dismiss();
                    break;
                case 23: {
                    String text = (String) message.obj;
                    activity.cardNoView.setText(text);
                    break;
                }
                case 24: {
                    String text = (String) message.obj;
                    activity.cardBalanceView.setText(text);
                    break;
                }
                case 25: {
                    String text = (String) message.obj;
                    activity.carPlateView.setText(text);
                    break;
                }
                case 26: {
                    String text = (String) message.obj;
                    activity.loadMoneyView.setText(text);
                    break;
                }
                // Message 27 enables loading, the same effect that onComplete has.
                case 27:
                    activity.loadingStartButton.setEnabled(true);
                    break;
                // Messages 28 and 30 open the bind-OBU or login screen using the context stored in
                // CardFlowManager and then close this one; message 29 only closes it.
                case 28:
                    ToastUtils.showToast(CardFlowManager.getInstance().getContext(), "请先绑定OBU");
                    activity.startActivity(new Intent(CardFlowManager.getInstance().getContext(),
                            SelectObuActivity_.class));
                    activity.finish();
                    break;
                case 29:
                    activity.finish();
                    break;
                case 30:
                    activity.startActivity(new Intent(CardFlowManager.getInstance().getContext(),
                            CguLoginActivity_.class));
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
