package com.dratetia.sdobu.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.connection.ObuConnection;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.model.card.CardInfo;
import com.dratetia.sdobu.command.ConfigCommand;
import com.dratetia.sdobu.command.HandshakeCommand;
import com.dratetia.sdobu.command.StatusCommand;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Screen that connects to the OBU named in the intent, switches mode, handshakes, reads the
 * balance and then the card file, and shows both.
 */
@EActivity (R.layout.activity_query_card_success)
public class QueryCardSuccessActivity extends BaseActivity implements ConnectionListener, ChannelHandler, ScanListener, TopBarView.OnReturnClickListener {

	private final String TAG = getClass().getSimpleName();
	@ViewById (R.id.query_card_plate_no)
	protected TextView plateNoView;
	@ViewById (R.id.query_card_province)
	protected TextView provinceView;
	@ViewById (R.id.query_card_type)
	protected TextView cardTypeView;
	@ViewById (R.id.query_card_no)
	protected TextView cardNoView;
	@ViewById (R.id.query_card_expire_date)
	protected TextView expireDateView;
	@ViewById (R.id.query_card_balance)
	protected TextView balanceView;
	@ViewById (R.id.query_card_success_title)
	protected TopBarView titleBar;
	CardInfo cardInfo;
	TimeWaitUtils timeWaitUtils;
	private String obuId = "";

	// Parses a lowercase hex string into an amount in cents and returns it as a currency value
	private double parseBalance (final String result) {
		final char[] cs = result.toCharArray ();
		Logger.logDebug (TAG, result);
		Logger.logDebug (TAG, "char length = " + cs.length);
		long temp = 0;
		for ( int i = 0; i < cs.length; i++ ) {
			// Characters at or above 'a' count as c - 'a' + 10 and all others as c - '0', so
			// "000003e8" builds 1000. An empty string gives 0.
			temp = temp * 16 + (cs[i] >= 'a' ? (cs[i] - 97 + 10) : (cs[i] - 48));
		}
		Logger.logDebug (TAG, "result = " + temp);
		// The value is in cents: 1000 becomes 10.0.
		return temp / 100.0;
	}

	double cash;
	boolean finishing = false;

	final void disconnectObu () {
		try {
			// State 6 closes the connection and state 2 disconnects it with this listener. Any
			// other state leaves the connection alone.
			if ( BluetoothStatusApi.getInstance ().getConnection ().getState () == 6 ) {
				BluetoothStatusApi.getInstance ().getConnection ().close ();
			} else if ( BluetoothStatusApi.getInstance ().getConnection ().getState () == 2 ) {
				BluetoothStatusApi.getInstance ().getConnection ().disconnect (QueryCardSuccessActivity.this);
			}
		} catch ( BluetoothStatusException e ) {
			Logger.logDebug (e.getClass ().getName (), e.toString ());
		}
	}

	@Override
	public final void onConnected () {
		Logger.logDebug (TAG, "onConnect");
		try {
			ObuConnection connection = BluetoothStatusApi.getInstance ().getConnection ();
			new StatusCommand ();
			connection.sendCommand (CommonUtils.hexToBytes ("806501"), 20, 3, 3, 1000, 400,
					QueryCardSuccessActivity.this, QueryCardSuccessActivity.this);
		} catch ( BluetoothStatusException e ) {
			Logger.logDebug (e.getClass ().getName (), e.toString ());
		}
		// The reply to this command arrives in handleChannelData. If no step cancels the wait
		// within 15 s, the wait dialog shows its timeout text.
		timeWaitUtils.startWaitThread (15 * 1000, "正在切换高速模式", "切换高速模式超时");
	}

	@Override
	public final void onDeviceFound (final BluetoothDevice bluetoothDevice) {
		// Only a device whose name equals obuId exactly is connected. Every other device found by
		// the scan is ignored, unnamed ones too.
		if ( obuId.equals (bluetoothDevice.getName ()) ) {
			try {
				BluetoothStatusApi.getInstance ().getConnection ().connect (bluetoothDevice, 5000,
						QueryCardSuccessActivity.this);
			} catch ( BluetoothStatusException e ) {
				Logger.logDebug (e.getClass ().getName (), e.toString ());
			}
		}
	}

	@Override
	public final void onError (final String errorMessage) {
		Logger.logErrorMessage (TAG, "异常：" + errorMessage);
		timeWaitUtils.cancel ();
		ToastUtils.showToast (QueryCardSuccessActivity.this, errorMessage);
	}

	@Override
	public final boolean handleChannelData (final String channelString, final byte[] data) {
		final String dataString = CommonUtils.bytesToHex (data);
		Logger.logDebug (TAG, "channel = " + channelString);
		Logger.logDebug (TAG, "data = " + dataString);
		// "7500" is the mode-switch reply. Sending the handshake moves the exchange on to the
		// balance reply.
		if ( dataString.equals ("7500") ) {
			Logger.logDebug (QueryCardSuccessActivity.this, "切换高速模式成功:");
			timeWaitUtils.startWaitThread (15 * 1000, "正在获取卡片信息", "");
			try {
				ObuConnection connection = BluetoothStatusApi.getInstance ().getConnection ();
				new HandshakeCommand ();
				connection.sendCommand (HandshakeCommand.toBytes (), 20, 3, 3, 1000,
						400, QueryCardSuccessActivity.this, QueryCardSuccessActivity.this);
			} catch ( BluetoothStatusException e ) {
				Logger.logDebug (e.getClass ().getName (), e.toString ());
			}
		}
		// An 18-hex-char (9-byte) reply carries the balance. Sending ConfigCommand then asks for
		// the 96-char card file.
		if ( dataString.length () == 18 ) {
			Logger.logDebug (QueryCardSuccessActivity.this, "获取卡内余额:" + dataString);
			// Chars 6 to 13 are 8 hex digits, which is bytes 3 to 6 of the reply.
			String balanceStr = dataString.substring (6, 14);
			cash = parseBalance (balanceStr);
			Logger.logDebug (TAG, "cash = " + cash);
			// Message 0 follows the write to cash and message 1 follows the write to cardInfo, so
			// the handler sees each field already set.
			handler.sendEmptyMessage (0);
			try {
				ObuConnection connection = BluetoothStatusApi.getInstance ().getConnection ();
				new ConfigCommand ();
				connection.sendCommand (ConfigCommand.toBytes (), 20, 3, 3, 1000, 400,
						QueryCardSuccessActivity.this, QueryCardSuccessActivity.this);
			} catch ( BluetoothStatusException e ) {
				Logger.logDebug (e.getClass ().getName (), e.toString ());
			}
		} else if ( dataString.length () == 96 ) {
			timeWaitUtils.cancel ();
			try {
				Logger.logDebug (QueryCardSuccessActivity.this, "0015文件:" + dataString);
				cardInfo = new CardInfo (dataString);
				handler.sendEmptyMessage (1);
			} catch ( Exception e ) {
				Logger.logDebug (QueryCardSuccessActivity.this, "解析0015文件出现错误");
				e.printStackTrace ();
			} finally {}

		} else {
			Logger.logDebug (QueryCardSuccessActivity.this, "未知长度的包:" + dataString);
		}
		// Every packet is reported as handled, whatever its length.
		return true;

	}

	@Override
	public final boolean handleRawData (final byte[] data) {
		Logger.logErrorMessage (TAG, "发送数据超时:" + CommonUtils.bytesToHex (data));
		return true;
	}

	private Handler handler = new UpdateViewHandler (this);

	@Override
	public final void onClosed () {
		Logger.logErrorMessage (TAG, "连接OBU超时");
		timeWaitUtils.cancel ();
		ToastUtils.showToast (this, "连接OBU超时");
	}

	@Override
	public final void onReady () {
		// The runnable is posted with a 10 ms delay instead of running inside this callback.
		handler.postDelayed (new BluetoothDisconnectRunnable (this), 10);
	}

	@Override
	public final void onReturnClick () {
		// finishing stays true until onResume clears it.
		finishing = true;
		timeWaitUtils.cancel ();
		disconnectObu ();
		QueryCardSuccessActivity.this.finish ();
	}

	@Override
	public final void onScanStopped () {
		ToastUtils.showToast (this, "扫描超时");
	}

	@AfterViews
	protected final void initViews () {
		try {
			// Each time the views attach, the connection is reset after init so a new scan starts
			// from a reset state.
			BluetoothStatusApi.getInstance ().init ((Context) this);
			BluetoothStatusApi.getInstance ().getConnection ().reset ();
		} catch ( BluetoothStatusException e ) {
			Logger.logDebug (e.getClass ().getName (), e.toString ());
		}
		titleBar.setOnReturnClickListener (this);
		timeWaitUtils = new TimeWaitUtils (QueryCardSuccessActivity.this);
		timeWaitUtils.setCallback (new TimeoutCallback (this));
		// Fields start blank and are filled only through the handler messages.
		cardNoView.setText ("");
		cardTypeView.setText ("");
		balanceView.setText ("");
		provinceView.setText ("");
		plateNoView.setText ("");
		expireDateView.setText ("");

		// This replaces the "" default and may be null. With no obuId, no scan starts and
		// TimeoutCallback stays the timeout callback.
		obuId = getIntent ().getStringExtra ("obuIdKey");
		if ( obuId != null ) {
			timeWaitUtils.startWaitThread (15 * 1000, "正在连接OBU", "");
			// This replaces TimeoutCallback, so a 15 s timeout while connecting goes to
			// ObuConnectFailCallback.
			timeWaitUtils.setCallback (new ObuConnectFailCallback (this));
			try {
				BluetoothStatusApi.getInstance ().getConnection ().startScan (15 * 1000, QueryCardSuccessActivity.this);
			} catch ( BluetoothStatusException e ) {
				Logger.logDebug (e.getClass ().getName (), e.toString ());
			}
		}
		Logger.logDebug (this, "init");
	}

	@Override
	public void onBackPressed () {
		finishing = true;
		timeWaitUtils.cancel ();
		disconnectObu ();
		super.onBackPressed ();
	}

	@Override
	protected void onDestroy () {
		super.onDestroy ();
	}

	@Override
	protected void onResume () {
		super.onResume ();
		finishing = false;
	}

	@Override
	protected void onStart () {
		super.onStart ();

	}
}
