/*
 * Screen shown when a card query failed. The top bar's return button goes back, and the refresh
 * button repeats the query for bound OBUs behind a 10-second wait dialog. The reply goes to
 * queryCallback, which holds a reference to this activity.
 */
package com.dratetia.sdobu.ui.activity;

import android.os.Bundle;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.BindObuRequests;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.model.bindobu.UserSession;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_query_card_failed)
public class QueryCardFailedActivity extends BaseActivity implements
		TopBarView.OnReturnClickListener {
	@ViewById(R.id.query_card_failed_title)
	TopBarView topBar;

	/**
	 * Built in initViews, so queryBoundObu must not run before the views are bound.
	 */
	TimeWaitUtils waitDialog;
	
	private final ResponseHandler<QueryBoundObuIResponse> queryCallback = new QueryBoundObuCallback(this);

	@AfterViews
	protected final void initViews() {
		topBar.setOnReturnClickListener(this);
		
		waitDialog = new TimeWaitUtils(this);
	}
	
	@Click(R.id.refresh_btn)
	protected final void queryBoundObu() {
		
		// Shows "正在查询" now. If the wait is not cancelled within 10000 ms, it toasts "请求超时" or
		// calls the wait's listener.
		waitDialog.startWaitThread(10000, "正在查询", "请求超时");

		// The session is filled from settings on every press, so it carries the id and token
		// stored at that moment.
		UserSession userSession = new UserSession();
		String customer_id = settings.getStringOrEmpty("customer_id_key");
		String token = settings.getStringOrEmpty("token_key");
		userSession.setUserId(customer_id);
		userSession.setToken(token);
		
		BindObuRequests.getBoundObu(this, userSession, queryCallback);
	}

	@Override
	public final void onReturnClick() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_card_failed);
	}

	
}
