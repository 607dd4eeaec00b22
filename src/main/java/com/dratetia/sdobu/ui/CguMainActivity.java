/*
 * Home screen that shows a grid of feature tiles and routes tile taps by their tag. The subclass
 * binds the views and then calls initAfterViews, which starts file logging and Bluetooth status
 * tracking and posts HomeViewInitTask 300 ms later to build the adapter, so homeAdapter and the
 * item lists stay null until that runs. Only the activation tile leads to another screen, and only
 * after a login and permission check. An OK result for request code 1 from a logged-in user starts
 * a bound-OBU query, and QueryBoundObuCallback picks the next screen.
 */
package com.dratetia.sdobu.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.c.a.FileLogger;
import com.dratetia.obuhelper.ObuMainActivity;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.gridveiw.HomeViewAdapter;
import com.dratetia.sdobu.core.request.BindObuRequests;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.model.bindobu.UserSession;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.view.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_cgu_main)
public class CguMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		HomeViewAdapter.OnItemDeleteListener, OnItemAddListener,
		DynamicGridView.OnItemDragListener, DynamicGridView.OnItemTagClickListener {
	private final String logTag = getClass().getSimpleName();
	@ViewById(R.id.dynamic_grid)
	protected DynamicGridView gridView;
	/**
	 * Filled by HomeViewInitTask from the arrays below, these stay null before it runs, and the
	 * delete and back handlers assume that setup has happened.
	 */
	HomeViewAdapter homeAdapter;
	ArrayList<String> itemTags;
	List<String> itemNames;
	List<Integer> iconIds = null;
	/**
	 * The three arrays are parallel by index: icon, label and target class name. The labels double
	 * as the tags onHomeItemClick compares against. The last entry has an empty label and target,
	 * which onHomeItemClick answers with an in-development toast.
	 */
	Integer[] iconResIds = { R.drawable.activate, R.drawable.cgu_charge,
			R.drawable.obu_loadcard, R.drawable.business_detail,
			R.drawable.check_card, R.drawable.add_module };
	String[] itemLabels = { "激活","预充值", "钱包圈存", "业务明细", "卡片查询", "" };

	String[] itemTargets = {"com.dratetia.obuhelper.ObuMainActivity",
			"com.dratetia.sdobu.ui.activity.charge.AddChargeItemActivity_",
			"com.dratetia.sdobu.ui.activity.loadcard.LoadingCardActivity_",
			"com.dratetia.sdobu.ui.activity.business.BusinessDetailsActivity_",
			"com.dratetia.sdobu.ui.activity.QueryCardSuccessActivity_",
			"" };
	@ViewById(R.id.personal_center)
	protected Button personalCenterButton;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Created in initAfterViews and cancelled by QueryBoundObuCallback, so the bound-OBU query
	 * needs the views to be bound first.
	 */
	TimeWaitUtils waitUtils;
	@AfterViews
	protected final void initAfterViews() {
		FileLogger.getInstance().init(CguMainActivity.this);
		BluetoothStatusApi.getInstance().register(this);
		Handler handler = new Handler();
		handler.postDelayed(new HomeViewInitTask(this), 300);
		waitUtils = new TimeWaitUtils(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
		return true;

	}



	@Override
	public final void onItemDelete(int position) {
		Log.i("===", "pos = " + position);
		homeAdapter.exitEditMode();
		gridView.stopEditMode();
		homeAdapter.removeItem(position);
		homeAdapter.notifyDataSetChanged();
		gridView.invalidate();
	}

	@Override
	public final void onItemMoved(int from, int to) {
		String log = String
				.format("drag item position changed from %d to %d", from, to);

		gridView.invalidate();
	}

	@Override
	public final void onHomeItemClick(String tag) {
		if (tag == null) {
			Logger.logDebug(logTag, "onItemAdd");
		} else {
			if (tag.equals("")) {
				ToastUtils.showToast(this, "该功能在开发中");
			} else {
				Logger.logDebug(logTag, "tag == " + tag);
				// 卡片查询
				if (tag.equals(itemLabels[4])) {
					ToastUtils.showToast(this, "“卡片查询”功能暂未开放");
				} else if (tag.equals(itemLabels[1])) {
					// 预充值
					ToastUtils.showToast(this, "“预充值”功能暂未开放");
				} else if (tag.equals(itemLabels[2])) {
					// 圈存
					ToastUtils.showToast(this, "“钱包圈存”功能暂未开放");
				} else if (tag.equals(itemLabels[3])) {
									// 业务明细
									ToastUtils.showToast(this, "“业务明细”功能暂未开放");
				} else if (tag.equals(itemLabels[0])) {
					// 激活
					if (isLoggedIn()) {
						// Activation needs both a login and a stored activeObuPermission equal to
						// "true"; the saved token is passed to ObuMainActivity under
						// user_login_token_key.
						String permission = settings
								.getString("activeObuPermission");
						if (permission.equals("true")) {
							Intent intent = new Intent(CguMainActivity.this,
									ObuMainActivity.class);
							intent.putExtra(
									"user_login_token_key",
									settings.getString("token_key"));
							startActivity(intent);
						} else {
							ToastUtils.showToast(this, "用户没有激活权限");
						}
					} else {
						ToastUtils.showToast(this, "该操作需要登录");
						try {
							// short pause before opening the login screen
							Thread.sleep(200);
						} catch (InterruptedException e) {
							Logger.logDebug(e.getClass().getName(),
									e.toString());
						}
						Intent intent = new Intent();
						intent.setClass(this, CguLoginActivity_.class);
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (gridView.isEditMode()) {
			gridView.stopEditMode();
			homeAdapter.exitEditMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onDragStarted(int position) {
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {
			if (resultCode == RESULT_OK) {
				System.out.println("蓝牙已打开");
				Intent intent = new Intent();
			    if (isLoggedIn()) {
					waitUtils.startWaitThread(10000, "正在查询", "请求超时");
					UserSession session = new UserSession();
					String id = settings.getString("customer_id_key");
					String token = settings.getString("token_key");
					session.setUserId(id);
					session.setToken(token);
					BindObuRequests.getBoundObu(this, session,
							queryBoundObuCallback);
			    } else {
			    	intent.setClass(this, CguLoginActivity_.class);
					intent.putExtra("next_activity_type_key", 1);
					startActivity(intent);
			    	ToastUtils.showToast(this, "用户未登录，请先登录");
			    }
			} else if (resultCode == RESULT_CANCELED) {
				System.out.println("蓝牙已取消");
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Built once per activity and passed to each bound-OBU query; it reaches back into this
	 * activity's waitUtils and finish.
	 */
	private final ResponseHandler<QueryBoundObuIResponse> queryBoundObuCallback = new QueryBoundObuCallback(
			this);

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			bluetoothAdapter.disable();
			Logger.logDebug(logTag, "onDestroy");
		} catch (RuntimeException e) {
			finish();
		}

	}

}
