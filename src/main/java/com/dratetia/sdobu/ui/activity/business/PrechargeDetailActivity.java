/*
 * Shows a paged list of pre-charge records, 7 per page. init() resets the offset to 0 and loads
 * the first page. The next and previous buttons move pageOffset by 7 and reload, and each load
 * first sends a user who is not logged in to the login screen instead. Replies go to a
 * PrechargeDetailCallback; showPages() turns totalCount and pageOffset into the page label, and
 * PrechargeRecordAdapter binds each row.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.ui.toast.Toaster;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.base.AdapterItemListener;
import com.dratetia.sdobu.adapter.base.MyBaseAdapter;
import com.dratetia.sdobu.core.ActivityLauncher;
import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.core.utils.AmountFormatter;
import com.dratetia.sdobu.core.utils.DateFormatter;
import com.dratetia.sdobu.model.business.PreChargeWasteDto;
import com.dratetia.sdobu.model.business.PreChargeWasteIResponse;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_precharge_detail)
public class PrechargeDetailActivity extends BaseActivity implements TopBarView.OnReturnClickListener {
	@ViewById(R.id.title_bar)
	TopBarView topBar;
	@ViewById(R.id.load_card_detail_list)
	protected ListView cardDetailList;
	@ViewById(R.id.totalPage)
	protected TextView totalPageView;
	
	/**
	 * Created in init(), so it is null until the views are bound; loadRecords() needs it.
	 */
	TimeWaitUtils waitUtils;
	
	MyBaseAdapter<PrechargeRecordAdapter> listAdapter;
	/**
	 * Total number of records reported by the server; the paging buttons compare against it.
	 */
	int totalCount;
	int totalPages;
	/**
	 * Index of the first record on the current page; it starts at 0 and only changes in steps of
	 * 7.
	 */
	int pageOffset;
	
	PrechargeRecordAdapter itemAdapter;
	
	/**
	 * Built once per activity and reused for every page request, so all replies go to the same
	 * handler.
	 */
	private final ResponseHandler<PreChargeWasteIResponse> responseCallback = new PrechargeDetailCallback(this);
	
	private void loadRecords() {
		// Without a login the method returns before any wait indicator or request, so pageOffset
		// may already have moved while no new page is loaded.
		if(!isLoggedIn()) {
			ActivityLauncher.startActivityForResultByName(this, "com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_");
			return;
		}
		
		waitUtils.startWaitThread(30000L, "正在获取预充值详细信息", "获取预充值详细信息超时");
		
		// Requests 7 records starting at pageOffset, using the token stored in settings.
		BizDetailApi.getPreChargeWastes(this, settings.getString("token_key"), pageOffset, 7, responseCallback);
	}
	
	// Pages hold 7 records each
	void showPages() {
		// Ceiling division: 15 records give 15/7 = 2 plus 1 = 3 pages, while 14 give exactly 2.
		if(totalCount % 7 == 0) {
			totalPages = totalCount / 7;
		} else {
			totalPages = totalCount / 7 + 1;
		}
		// The page number is pageOffset/7 + 1, so offset 14 shows page 3. With no records, both
		// numbers shown are 0.
		String pages = String.format("第%d页/共%d页",
				Integer.valueOf(totalCount != 0 ? pageOffset / 7 + 1 : 0), Integer.valueOf(totalPages));
		totalPageView.setText(pages);
	}
	
	@AfterViews
	protected final void init() {
		waitUtils = new TimeWaitUtils(this);
		topBar.setOnReturnClickListener(this);
		
		pageOffset = 0;
		loadRecords();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void onReturnClick() { finish(); }

	@Click(R.id.nextPage)
	public final void nextPage() {
		// With totalCount 15, offset 7 moves to 14 because 14 < 15, and from offset 14, since 21
		// >= 15, only the last-page toast appears.
		if(pageOffset+7 >= totalCount) {
			Toaster.show(this, "当前已经是最后一页");
		} else {
			pageOffset += 7;
			loadRecords();
		}
	}
	
	@Click(R.id.lastPage)
	public final void prevPage() {
		// From offset 0 the check is -7 < 0, so the first-page toast appears and no request is
		// sent.
		if(pageOffset-7 < 0) {
			Toaster.show(this, "当前已经是第一页");
		} else {
			pageOffset -= 7;
			loadRecords();
		}
	}
	
	/**
	 * Binds one row: onViewClick must run first on the row view to look up the four TextViews,
	 * since onItemSelected writes into those fields for the record at pos.
	 */
	final class PrechargeRecordAdapter extends AdapterItemListener {
		private List<PreChargeWasteDto> items;
		private TextView titleView;
		private TextView moneyView;
		private TextView orderTimeView;
		private TextView orderStateView;
		
		public PrechargeRecordAdapter(List<PreChargeWasteDto> items) { this.items = items; }
		
		@Override
		public final void onViewClick(View view) {
			titleView = (TextView)view.findViewById(R.id.title);
			moneyView = (TextView)view.findViewById(R.id.money);
			orderTimeView = (TextView)view.findViewById(R.id.order_time);
			orderStateView = (TextView)view.findViewById(R.id.order_state);
		}
		
		@Override
		public final void onItemSelected(int pos) {
			titleView.setText(items.get(pos).getCardNo());
			moneyView.setText(AmountFormatter.formatAmount(items.get(pos).getMoney()));
			
			String orderTime = DateFormatter.format(items.get(pos).getCreateTime(), "yyyy-MM-dd HH:mm");
			orderTimeView.setText(orderTime);
			
			// A result of "0" is shown in green. Any other value is parsed as an int and mapped to
			// a label shown in red: codes -1 to 9 each have their own label, and null or empty
			// text becomes -2 and gets the default label. Text that is not a number makes
			// Integer.parseInt throw NumberFormatException.
			String result = items.get(pos).getResult();
			Logger.logDebug(PrechargeDetailActivity.this, "预充值结果：" + result);
			if("0".equals(result)) {
				orderStateView.setText("成功");
				orderStateView.setTextColor(Color.GREEN);
			} else {
				String text;
				switch (result != null && result.length() > 0 ? Integer.parseInt(result) : -2) {
				case -1: text = "未处理"; break;
				case 0:   text = "成功";   break;
				case 1:  text = "失败";   break;
				case 2:  text = "黑名单卡"; break;
				case 3:  text = "挂失卡";   break;
				case 4: text = "注销卡"; break;
				case 5:  text = "销毁卡";   break;
				case 6: text = "其他非法卡"; break;
				case 7: text = "重得流水"; break;
				case 8: text = "不能冲正"; break;
				case 9: text = "冲正流水不存在";   break;
				default: text = "未知";
				}
				
				orderStateView.setText(text);
				orderStateView.setTextColor(Color.RED);
			}
		}
	}
}
